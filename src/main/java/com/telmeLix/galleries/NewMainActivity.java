package com.telmeLix.galleries;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The gallery that each feature's gallery extends: it shows the photo shared to the app, or else
 * asks the camera or the system's picker for photos and shows those that come back.
 */
public class NewMainActivity extends Activity {

	// How many photos the gallery lets the user choose; the start screen sets it before opening one.
	public static int CURRENT_MAX_SELECT = 10;

	private LinearLayout photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photos = new LinearLayout(this);
		photos.setOrientation(LinearLayout.VERTICAL);
		setContentView(photos);

		String pathFromShare = getIntent().getStringExtra("path_share");
		if (pathFromShare != null)
			addPhoto().setImageURI(Uri.parse(pathFromShare));
		else if (getIntent().getBooleanExtra("openCamera", false))
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
		else
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
					.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, CURRENT_MAX_SELECT > 1), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null)
			return;
		ClipData clipData = data.getClipData();
		if (clipData != null)
			for (int i = 0; i < clipData.getItemCount() && i < CURRENT_MAX_SELECT; i++)
				addPhoto().setImageURI(clipData.getItemAt(i).getUri());
		else if (data.getData() != null)
			addPhoto().setImageURI(data.getData());
		else
			// The camera, asked for no file, returns a small picture.
			addPhoto().setImageBitmap(data.getParcelableExtra("data"));
	}

	private ImageView addPhoto() {
		ImageView photo = new ImageView(this);
		photo.setAdjustViewBounds(true);
		photos.addView(photo);
		return photo;
	}
}
