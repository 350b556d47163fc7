/*
 * Home screen that reads which editing features are switched on in the Constants singleton and
 * offers them to the user. With two or more features on, init fills a four-column grid whose taps
 * come back through onNewStartAdapterClick as feature codes. With exactly one feature on, init
 * shows separate gallery and camera buttons that both go through openGalleryActivity instead.
 * Before opening a gallery, each launch path rewrites shared state in Constants: the feature
 * flags, single-photo mode, the aspect and format lists, and NewMainActivity.CURRENT_MAX_SELECT.
 * The inherited clicked flag blocks further launches until onResume clears it, and lifecycle
 * callbacks are passed on to the optional LoadingScreen.
 */
package com.telmeLix;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeLix.adapters.NewStartAdapter;
import com.telmeLix.galleries.BgdEraserGallery;
import com.telmeLix.galleries.BlenderGallery;
import com.telmeLix.galleries.ColorSplashGallery;
import com.telmeLix.galleries.FaceSwapGallery;
import com.telmeLix.galleries.FreeHandGallery;
import com.telmeLix.galleries.MirrorGallery;
import com.telmeLix.galleries.NewMainActivity;
import com.telmeLix.galleries.PipGallery;
import com.telmeLix.helpers.LoadingScreen;
import com.telmeLix.helpers.appHelpers.TelmeLix;
import com.telmeLix.helpers.appHelpers.Resources;
import com.telmeLix.models.Constants;

import java.util.ArrayList;
import java.util.Iterator;

public class NewStartActivity extends StartActivity implements NewStartAdapter.NewStartAdapterListener {

	private RecyclerView optionsGridView;
	NewStartAdapter mNewStartAdapter;

	private ImageView logoPreview;

	private RelativeLayout root;
	private RelativeLayout nativeAdContainer;

	private LoadingScreen loadingScreen;

	/**
	 * Pairs of a button image name and the feature code that onNewStartAdapterClick switches on.
	 * init adds them in a fixed order (mirror, collage, pip, blender, free edit, background
	 * eraser, splash, face swap), which is not the order of the codes.
	 */
	ArrayList<Pair<String, Integer>> elementsInfo;

	/**
	 * Binds the views used later. The inherited adView is assigned here, so findViews has to run
	 * before onCreate calls addBanner.
	 */
	private void findViews() {
		root = findViewById(R.id.root);

		adView = findViewById(R.id.adView);
		optionsGridView = findViewById(R.id.optionsGridView);

		nativeAdContainer = findViewById(R.id.nativeAd);

		logoPreview = findViewById(R.id.logoPreview);
		// The logo is looked up by name at run time, so whichever drawable is named "logo" is
		// shown. getIdentifier returns 0 when no such drawable exists.
		int resID = getResources().getIdentifier("logo", "drawable", getPackageName());
		logoPreview.setImageResource(resID);
	}

	boolean nativeShowed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_start);

		findViews();

		addBanner();

		// Path handed over by a share intent. It is forwarded to the collage chooser and then
		// cleared, so only the first collage launch carries it.
		pathFromShare = getIntent().getStringExtra("path_share");

		int resID = getResources().getIdentifier("bg_home", "drawable",
				getPackageName());
		root.setBackgroundResource(resID);

		// Both branches run init. Only the visible-loading branch builds the LoadingScreen and
		// starts its interstitial first, which is why the lifecycle methods below check it for
		// null.
		if (!TelmeLix.LOADING_HIDE){
			loadingScreen = new LoadingScreen();
			loadingScreen.initStartInterstitial(this);

			init();
		} else
			init();

		privacyPolicyTextView = findViewById(R.id.privacyPolicyTextView);
		privacyPolicyTextView.setPaintFlags(privacyPolicyTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		privacyPolicyTextView.setTextColor(ContextCompat.getColor(this, R.color.privacyPolicyTextColor));

		privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = getString(R.string.privacyPolicyURL);
				// An empty URL leaves the link inert. startActivity throws when no app can handle
				// the view intent; that exception is swallowed, so the tap then does nothing.
				if (url.length() > 0) {
					try {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					} catch (Exception e) {

					}
				}
			}
		});

	}

	@Override
	protected void onStop() {
		// loadingScreen is null when TelmeLix.LOADING_HIDE was set at creation.
		if (loadingScreen != null)
			loadingScreen.onStop();
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Same null guard as onStop, because the loading screen exists only when LOADING_HIDE was
		// false at creation.
		if (loadingScreen != null)
			loadingScreen.onPause();
		super.onPause();
	}

	@Override
	public void init() {
		// Rebuilds elementsInfo and numberOfEnabled from scratch, so calling init again does not
		// pile up duplicate buttons.
		super.init();
		elementsInfo = new ArrayList<>();

		numberOfEnabled = 0;
		// Each feature flag is read from Constants and copied into an inherited field.
		// openGalleryActivity relies on these copies for every check after its first three.
		isMirror = Constants.getInstance(getApplicationContext()).isMirror();
		if (isMirror) {
			numberOfEnabled++;
			elementsInfo.add(new Pair<String, Integer>("mirrors_btn", 2));
		}

		isCollage = Constants.getInstance(getApplicationContext()).isCollage();
		if (isCollage) {
			numberOfEnabled++;
			elementsInfo.add(new Pair<String, Integer>("collage_btn", 6));
		}

		isPip = Constants.getInstance(getApplicationContext()).isPip();
		if (isPip) {
			numberOfEnabled++;
			elementsInfo.add(new Pair<String, Integer>("picture_in_picture_btn", 3));
		}

		isBlender = Constants.getInstance(getApplicationContext()).isBlender();
		if (isBlender) {
			numberOfEnabled++;
			elementsInfo.add(new Pair<String, Integer>("blenders_btn", 1));
		}

		isFreeEdit = Constants.getInstance(getApplicationContext()).isFreeEdit();
		if (isFreeEdit) {
			numberOfEnabled++;
			elementsInfo.add(new Pair<String, Integer>("free_edit_btn", 0));
		}

		isBackgroundEraser = Constants.getInstance(getApplicationContext()).isBackgroundEraser();
		if (isBackgroundEraser) {
			numberOfEnabled++;
			elementsInfo.add(new Pair<String, Integer>("bgd_eraser_btn", 7));
		}

		isSplash = Constants.getInstance(getApplicationContext()).isSplash();
		if (isSplash) {
			numberOfEnabled++;
			elementsInfo.add(new Pair<String, Integer>("color_splash_btn", 5));
		}

		isFaceSwap = Constants.getInstance(getApplicationContext()).isFaceSwap();
		if (isFaceSwap) {
			numberOfEnabled++;
			elementsInfo.add(new Pair<String, Integer>("face_swap_btn", 4));
		}

		// With zero enabled features, neither the grid nor the buttons appear. Two or more
		// features get the grid, and exactly one gets the gallery and camera buttons. Example:
		// with mirror and pip on, numberOfEnabled is 2 and elementsInfo is [("mirrors_btn", 2),
		// ("picture_in_picture_btn", 3)], which fills one row of the grid.
		if (numberOfEnabled != 0) {
			if (numberOfEnabled != 1) {
				mNewStartAdapter = new NewStartAdapter(getApplicationContext(), numberOfEnabled, elementsInfo);
				mNewStartAdapter.setMyListener(this);
				// Four columns means n buttons take ceil(n / 4) rows; for example, five enabled
				// features give rows of 4 and 1.
				optionsGridView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
				optionsGridView.setAdapter(mNewStartAdapter);
				optionsGridView.setNestedScrollingEnabled(false);

				Resources resources = new Resources();

				// Static flag marking that several features are offered. openGalleryActivity sets
				// it back to false on the single-feature path.
				Resources.isMultiDerivats = true;

				// checkSettingsConfiguration returns a message. Any non-empty message is shown in
				// a dialog whose OK button uses the inherited dialogClickListener.
				String settingsText = resources.checkSettingsConfiguration(getApplicationContext());
				if (!settingsText.equals("")) {
					new AlertDialog.Builder(this)
							.setMessage(settingsText)
							.setNeutralButton("OK", dialogClickListener)
							.show();
				}

			} else {
				// Single feature: the grid is hidden, and the two buttons share
				// openGalleryActivity, differing only in the value they give the inherited
				// openCamera flag first.
				optionsGridView.setVisibility(View.GONE);

				final ImageView chooseGallery = findViewById(R.id.chooseGalleryI);
				chooseGallery.setVisibility(View.VISIBLE);
				chooseGallery.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCamera = false;
						openGalleryActivity();
					}
				});

				final ImageView chooseCamera = findViewById(R.id.chooseCameraI);
				chooseCamera.setVisibility(View.VISIBLE);
				chooseCamera.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCamera = true;
						openGalleryActivity();
					}
				});
			}
		}
	}

	/**
	 * Launches the gallery for the single enabled feature. It checks Constants for blender, then
	 * mirror, then pip. Only the pip branch returns, so after the blender or mirror branch the
	 * checks on the fields read by init still run. When init found a single enabled feature, all
	 * of those fields are false except that feature's own.
	 */
	private void openGalleryActivity() {

		STILL_ALIVE = false;
		Resources.isMultiDerivats = false;

		if (Constants.getInstance(getBaseContext()).isBlender()) {
			NewMainActivity.CURRENT_MAX_SELECT = 2;
			startNewActivity(BlenderGallery.class, true);
			clicked = true;

		} else if (Constants.getInstance(getBaseContext()).isMirror()) {
			Constants.getInstance(getApplicationContext()).setSinglePhoto(true);
			Constants.getInstance(getApplicationContext()).setBackground(false);
			// Removes the first format entry whose second value equals TelmeLix.BACKGROUND and
			// lowers formatCount by one to match. Breaking right after the removal keeps the
			// forward index valid. If no entry matches, neither the list nor the count changes.
			for (int i = 0; i < Constants.formatResIDs.size(); i++) {
				if (Constants.formatResIDs.get(i).second == TelmeLix.BACKGROUND) {
					Constants.formatResIDs.remove(i);
					Constants.getInstance(getApplicationContext()).formatCount = Constants
							.getInstance(getApplicationContext()).formatCount - 1;
					break;
				}
			}
			// CURRENT_MAX_SELECT is a static limit on how many photos can be picked. It is set
			// before each launch so the opened gallery sees the value for its mode.
			NewMainActivity.CURRENT_MAX_SELECT = 1;
			startNewActivity(MirrorGallery.class, true);
			clicked = true;
		}
		else if (Constants.getInstance(getBaseContext()).isPip()) {
			Constants.getInstance(getApplicationContext()).setSinglePhoto(true);

			// Keeps only the "1:1" aspect. Walking from the end means removing index i never
			// shifts an entry that still has to be checked.
			for (int i = Constants.getInstance(getApplicationContext()).getAspects().size() - 1; i >= 0; i--)
				if (!Constants.getInstance(getApplicationContext()).getAspects().get(i).equals("1:1"))
					Constants.getInstance(getApplicationContext()).getAspects().remove(i);

			for (int i = 0; i < Constants.formatResIDs.size(); i++) {
				if (Constants.formatResIDs.get(i).second == TelmeLix.BACKGROUND) {
					Constants.formatResIDs.remove(i);
					Constants.getInstance(getApplicationContext()).formatCount = Constants
							.getInstance(getApplicationContext()).formatCount - 1;
					break;
				}
			}

			NewMainActivity.CURRENT_MAX_SELECT = 1;
			startNewActivity(PipGallery.class, true);
			clicked = true;

			// Set again here because the return skips the assignment at the end of the method.
			STILL_ALIVE = false;
			return;
		}

		if (isFaceSwap) {
			Constants.getInstance(getApplicationContext()).setSinglePhoto(true);
			NewMainActivity.CURRENT_MAX_SELECT = 1;
			startNewActivity(FaceSwapGallery.class, true);
			clicked = true;
		}

		// Collage skips startNewActivity and opens ChoseCollageActivity directly with any shared
		// path. Unlike the grid path, it also finishes this activity.
		if (isCollage) {
			for (int i = Constants.getInstance(getApplicationContext()).getAspects().size() - 1; i >= 0; i--)
				if (!Constants.getInstance(getApplicationContext()).getAspects().get(i).equals("1:1"))
					Constants.getInstance(getApplicationContext()).getAspects().remove(i);
			Intent intent = new Intent(this, ChoseCollageActivity.class);
			if (pathFromShare != null)
				intent.putExtra("path_share", pathFromShare);
			pathFromShare = null;
			startActivity(intent);
			finish();
			clicked = true;
		}

		if (isSplash) {
			Constants.getInstance(getApplicationContext()).setSinglePhoto(true);
			Constants.getInstance(getApplicationContext()).setBackground(false);
			for (int i = 0; i < Constants.formatResIDs.size(); i++) {
				if (Constants.formatResIDs.get(i).second == TelmeLix.BACKGROUND) {
					Constants.formatResIDs.remove(i);
					Constants.getInstance(getApplicationContext()).formatCount = Constants
							.getInstance(getApplicationContext()).formatCount - 1;
					break;
				}
			}
			NewMainActivity.CURRENT_MAX_SELECT = 1;
			startNewActivity(ColorSplashGallery.class, true);
			clicked = true;
		}

		// Free edit allows up to 10 photos and is the only launch in this method that passes false
		// to startNewActivity.
		if (isFreeEdit) {
			NewMainActivity.CURRENT_MAX_SELECT = 10;
			startNewActivity(FreeHandGallery.class, false);
			clicked = true;
		}

		if (isBackgroundEraser) {
			Constants.getInstance(getApplicationContext()).setSinglePhoto(true);
			NewMainActivity.CURRENT_MAX_SELECT = 1;
			startNewActivity(BgdEraserGallery.class, true);
		}

		STILL_ALIVE = false;
	}

	@Override
	public void onResume() {
		// clicked is cleared on every resume, so the grid accepts a tap again after the user comes
		// back from a launched screen.
		clicked = false;
		super.onResume();

		if (loadingScreen != null)
			loadingScreen.onResume();
	}

	@Override
	public void onNewStartAdapterClick(int feature) {
		if (!clicked) {
			switch (feature) {
				case 0: {
					// Each case turns off every other feature flag and turns its own back on, as an
					// earlier tap on another feature may have cleared it.
					Constants.getInstance(getApplicationContext()).setBlender(
							false);
					Constants.getInstance(getApplicationContext()).setMirror(
							false);
					Constants.getInstance(getApplicationContext()).setPip(false);
					Constants.getInstance(getApplicationContext()).setFaceSwap(
							false);
					Constants.getInstance(getApplicationContext()).setSplash(
							false);
					Constants.getInstance(getApplicationContext()).setCollage(
							false);
					Constants.getInstance(getApplicationContext()).setBackgroundEraser(false);
					Constants.getInstance(getApplicationContext()).setFreeEdit(true);
					NewMainActivity.CURRENT_MAX_SELECT = 10;
					startNewActivity(FreeHandGallery.class, false);
					clicked = true;
				}
				break;
				case 1: {
					Constants.getInstance(getApplicationContext()).setFreeEdit(
							false);
					Constants.getInstance(getApplicationContext()).setMirror(
							false);
					Constants.getInstance(getApplicationContext()).setPip(false);
					Constants.getInstance(getApplicationContext()).setFaceSwap(
							false);
					Constants.getInstance(getApplicationContext()).setSplash(
							false);
					Constants.getInstance(getApplicationContext()).setCollage(
							false);
					Constants.getInstance(getApplicationContext()).setBackgroundEraser(false);
					Constants.getInstance(getApplicationContext()).setBlender(true);
					// Blender lets the user pick two photos. Free edit allows 10, and the other
					// gallery modes allow 1.
					NewMainActivity.CURRENT_MAX_SELECT = 2;
					startNewActivity(BlenderGallery.class, false);
					clicked = true;
				}
				break;
				case 2: {
					Constants.getInstance(getApplicationContext()).setFreeEdit(
							false);
					Constants.getInstance(getApplicationContext()).setBlender(
							false);
					Constants.getInstance(getApplicationContext()).setPip(false);
					Constants.getInstance(getApplicationContext()).setSinglePhoto(
							true);
					// Mirror, like splash, also clears the background option and drops the
					// BACKGROUND format entry.
					Constants.getInstance(getApplicationContext()).setBackground(
							false);
					Constants.getInstance(getApplicationContext()).setFaceSwap(
							false);
					Constants.getInstance(getApplicationContext()).setSplash(
							false);
					Constants.getInstance(getApplicationContext()).setCollage(
							false);
					Constants.getInstance(getApplicationContext()).setBackgroundEraser(false);
					Constants.getInstance(getApplicationContext()).setMirror(true);
					for (int i = 0; i < Constants.formatResIDs.size(); i++) {
						if (Constants.formatResIDs.get(i).second == TelmeLix.BACKGROUND) {
							Constants.formatResIDs.remove(i);
							Constants.getInstance(getApplicationContext()).formatCount = Constants
									.getInstance(getApplicationContext()).formatCount - 1;
							break;
						}
					}
					NewMainActivity.CURRENT_MAX_SELECT = 1;
					startNewActivity(MirrorGallery.class, false);
					clicked = true;
				}
				break;
				case 3:{
					Constants.getInstance(getApplicationContext()).setFreeEdit(
							false);
					Constants.getInstance(getApplicationContext()).setBlender(
							false);
					Constants.getInstance(getApplicationContext()).setMirror(
							false);
					Constants.getInstance(getApplicationContext()).setFaceSwap(
							false);
					Constants.getInstance(getApplicationContext()).setSplash(
							false);
					Constants.getInstance(getApplicationContext()).setCollage(
							false);
					Constants.getInstance(getApplicationContext()).setBackgroundEraser(false);
					Constants.getInstance(getApplicationContext()).setPip(true);
					Constants.getInstance(getApplicationContext()).setSinglePhoto(true);
					// Pip keeps only the "1:1" aspect and drops the first BACKGROUND format entry,
					// matching the pip branch of openGalleryActivity.
					for (int i = Constants.getInstance(getApplicationContext()).getAspects().size() - 1; i >= 0; i--)
						if (!Constants.getInstance(getApplicationContext()).getAspects().get(i).equals("1:1"))
							Constants.getInstance(getApplicationContext()).getAspects().remove(i);

					for (int i = 0; i < Constants.formatResIDs.size(); i++) {
						if (Constants.formatResIDs.get(i).second == TelmeLix.BACKGROUND) {
							Constants.formatResIDs.remove(i);
							Constants.getInstance(getApplicationContext()).formatCount = Constants
									.getInstance(getApplicationContext()).formatCount - 1;
							break;
						}
					}
					NewMainActivity.CURRENT_MAX_SELECT = 1;
					startNewActivity(PipGallery.class, false);
					clicked = true;
				}
				break;
				case 4: {
					Constants.getInstance(getApplicationContext()).setFreeEdit(
							false);
					Constants.getInstance(getApplicationContext()).setBlender(
							false);
					Constants.getInstance(getApplicationContext()).setPip(false);
					Constants.getInstance(getApplicationContext()).setSinglePhoto(
							true);
					Constants.getInstance(getApplicationContext()).setMirror(
							false);
					Constants.getInstance(getApplicationContext()).setSplash(
							false);
					Constants.getInstance(getApplicationContext()).setCollage(
							false);
					Constants.getInstance(getApplicationContext()).setBackgroundEraser(false);
					Constants.getInstance(getApplicationContext()).setFaceSwap(true);
					NewMainActivity.CURRENT_MAX_SELECT = 1;
					startNewActivity(FaceSwapGallery.class, false);
					clicked = true;
				}
				break;
				case 5: {
					Constants.getInstance(getApplicationContext()).setFreeEdit(
							false);
					Constants.getInstance(getApplicationContext()).setBlender(
							false);
					Constants.getInstance(getApplicationContext()).setPip(false);
					Constants.getInstance(getApplicationContext()).setSinglePhoto(
							true);
					Constants.getInstance(getApplicationContext()).setMirror(
							false);
					Constants.getInstance(getApplicationContext()).setFaceSwap(
							false);
					Constants.getInstance(getApplicationContext()).setBackground(
							false);
					Constants.getInstance(getApplicationContext()).setCollage(
							false);
					Constants.getInstance(getApplicationContext()).setBackgroundEraser(false);
					Constants.getInstance(getApplicationContext()).setSplash(true);
					// Unlike the other cases, this removes every BACKGROUND entry and lowers
					// formatCount once per removal; two matching entries, for example, lower it by
					// 2. Iterator.remove keeps the loop valid while it deletes.
					Iterator<android.util.Pair<Integer, Integer>> iterator = Constants.formatResIDs.iterator();
					while (iterator.hasNext()) {
						if (iterator.next().second == TelmeLix.BACKGROUND) {
							iterator.remove();
							Constants.getInstance(getApplicationContext()).formatCount = Constants
									.getInstance(getApplicationContext()).formatCount - 1;
						}
					}
					NewMainActivity.CURRENT_MAX_SELECT = 1;
					startNewActivity(ColorSplashGallery.class, false);
					clicked = true;
				}
				break;
				case 6: {
					Constants.getInstance(getApplicationContext()).setFreeEdit(
							false);
					Constants.getInstance(getApplicationContext()).setBlender(
							false);
					Constants.getInstance(getApplicationContext()).setPip(false);
					// Collage is the one case that turns single-photo mode off.
					Constants.getInstance(getApplicationContext()).setSinglePhoto(
							false);
					Constants.getInstance(getApplicationContext()).setMirror(
							false);
					Constants.getInstance(getApplicationContext()).setSplash(
							false);
					Constants.getInstance(getApplicationContext()).setFaceSwap(
							false);
					Constants.getInstance(getApplicationContext()).setBackgroundEraser(false);
					Constants.getInstance(getApplicationContext()).setCollage(true);
					for (int i = Constants.getInstance(getApplicationContext()).getAspects().size() - 1; i >= 0; i--)
						if (!Constants.getInstance(getApplicationContext()).getAspects().get(i).equals("1:1"))
							Constants.getInstance(getApplicationContext()).getAspects().remove(i);

					// Opens the collage chooser directly rather than through startNewActivity. The
					// shared path is attached and then cleared. This activity stays open here,
					// whereas the collage branch of openGalleryActivity finishes it.
					Intent intent = new Intent(NewStartActivity.this,
							ChoseCollageActivity.class);
					if (pathFromShare != null)
						intent.putExtra("path_share", pathFromShare);
					pathFromShare = null;
					startActivity(intent);
					clicked = true;
				}
				break;
				case 7: {
					Constants.getInstance(getApplicationContext()).setFreeEdit(
							false);
					Constants.getInstance(getApplicationContext()).setBlender(
							false);
					Constants.getInstance(getApplicationContext()).setPip(false);
					Constants.getInstance(getApplicationContext()).setSinglePhoto(
							true);
					Constants.getInstance(getApplicationContext()).setMirror(
							false);
					Constants.getInstance(getApplicationContext()).setSplash(
							false);
					Constants.getInstance(getApplicationContext()).setCollage(
							false);
					Constants.getInstance(getApplicationContext()).setFaceSwap(
							false);
					Constants.getInstance(getApplicationContext()).setPip(false);
					Constants.getInstance(getApplicationContext()).setBackgroundEraser(true);
					NewMainActivity.CURRENT_MAX_SELECT = 1;
					startNewActivity(BgdEraserGallery.class, false);
					clicked = true;
				}
				break;
				// Any code outside 0 to 7 opens NewMainActivity without touching the feature flags
				// or CURRENT_MAX_SELECT.
				default:
					startNewActivity(NewMainActivity.class, false);
					clicked = true;
			}
		}
	}

}
