package com.telmeLix.helpers;

import android.app.Activity;
import android.app.ProgressDialog;

import com.telmeLix.R;
import com.telmeLix.StartActivity;

import ads.Interstitial;

/**
 * Covers the start screen while its interstitial loads, then shows the ad, but only while the start
 * screen is in front and the user has not gone on to a feature.
 */
public class LoadingScreen implements Interstitial.Listener {

	private ProgressDialog loadingDialog;
	private Interstitial interstitial;
	private boolean loaded, paused, stopped;

	public void initStartInterstitial(Activity activity) {
		loadingDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
		interstitial = new Interstitial(activity);
		interstitial.load(this);
	}

	@Override
	public void onAdLoaded() {
		loadingDialog.dismiss();
		loaded = true;
		showAd();
	}

	private void showAd() {
		if (loaded && !paused && !stopped && StartActivity.STILL_ALIVE) {
			loaded = false;
			interstitial.show();
		}
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		showAd();
	}

	public void onStop() {
		stopped = true;
		loadingDialog.dismiss();
	}
}
