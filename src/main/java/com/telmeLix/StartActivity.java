package com.telmeLix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.BannerView;

public class StartActivity extends Activity {

	// True while the start screen is the place the user is at; cleared once a feature is opened.
	public static boolean STILL_ALIVE = false;

	protected RelativeLayout adView;
	protected TextView privacyPolicyTextView;

	protected String pathFromShare;

	protected int numberOfEnabled;
	protected boolean isMirror, isCollage, isPip, isBlender, isFreeEdit, isBackgroundEraser, isSplash, isFaceSwap;

	protected boolean openCamera = false;
	protected boolean clicked = false;

	protected DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	protected void addBanner() {
		adView.addView(new BannerView(this));
	}

	public void init() {
		STILL_ALIVE = true;
	}

	/**
	 * Starts cls with the shared photo, if any, and whether it opens the camera, and closes the
	 * start screen when finish is true.
	 */
	protected void startNewActivity(Class<?> cls, boolean finish) {
		Intent intent = new Intent(this, cls);
		if (pathFromShare != null)
			intent.putExtra("path_share", pathFromShare);
		pathFromShare = null;
		intent.putExtra("openCamera", openCamera);
		startActivity(intent);
		if (finish)
			finish();
	}
}
