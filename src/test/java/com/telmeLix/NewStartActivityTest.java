/*
 * Drives the start screen and the galleries it opens, checking what each tap leaves behind: the
 * Constants flags, formats and aspects, the galleries' photo limit, the intent started and whether
 * the start screen finishes. Each test launches from the manifest's launcher intent, optionally
 * with a shared path, taps grid buttons by position and reads started intents from the activity's
 * shadow. Galleries are then built from those intents to see whether they ask for the camera or
 * the picker, and the @Before step resets static state so tests run in any order.
 */
package com.telmeLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeLix.galleries.BlenderGallery;
import com.telmeLix.galleries.ColorSplashGallery;
import com.telmeLix.galleries.MirrorGallery;
import com.telmeLix.galleries.NewMainActivity;
import com.telmeLix.galleries.PipGallery;
import com.telmeLix.helpers.appHelpers.TelmeLix;
import com.telmeLix.models.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewStartActivityTest {

	/**
	 * The application the runner builds; Constants and the package manager are read through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetStaticState() throws Exception {
		// The settings and the flags are static, so they outlive a test.
		Field instance = Constants.class.getDeclaredField("instance");
		// instance is private with no reset method, so reflection clears it and the next
		// getInstance rereads the resources.
		instance.setAccessible(true);
		instance.set(null, null);
		// The constructor appends here, so without clearing a rebuilt instance would hold every
		// format twice.
		Constants.formatResIDs.clear();
		// Grid taps lower this, for mirror to 1; restoring it keeps a later test's gallery from
		// inheriting the value.
		NewMainActivity.CURRENT_MAX_SELECT = 10;
		// The dialog test sets this; clearing it brings back the loading screen that the ad tests
		// wait on.
		TelmeLix.LOADING_HIDE = false;
	}

	// Starts the start screen as the launcher does, from the manifest's launcher intent.
	private ActivityController<NewStartActivity> launch(String pathShare) {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails at once if the launcher is not NewStartActivity, since every test relies on it.
		assertEquals(NewStartActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume; a null path_share extra reads back as null, the
		// same as no share.
		return Robolectric.buildActivity(NewStartActivity.class, intent.putExtra("path_share", pathShare)).setup();
	}

	private static View gridItem(Activity activity, int position) {
		// getChildAt only sees laid-out children; the grid test's count of eight shows all buttons
		// are laid out.
		return ((RecyclerView) activity.findViewById(R.id.optionsGridView)).getChildAt(position);
	}

	private static Intent started(Activity activity, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so a second call for the same
		// start gives null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static Intent askedFor(Activity gallery) {
		// No class check: a gallery starts a system intent, camera or picker, not one of the app's
		// activities.
		return shadowOf(gallery).getNextStartedActivity();
	}

	/**
	 * One child in adView shows the banner is added once; the link must be underlined and open the
	 * policy URL with ACTION_VIEW.
	 */
	@Test
	public void startScreenShowsItsPartsAndOpensThePrivacyPolicy() {
		NewStartActivity activity = launch(null).get();
		assertNotNull(((ImageView) activity.findViewById(R.id.logoPreview)).getDrawable());
		assertNotNull(activity.findViewById(R.id.root).getBackground());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());

		TextView link = activity.findViewById(R.id.privacyPolicyTextView);
		assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		link.performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.privacyPolicyURL)), browser.getData());
	}

	/**
	 * With no flags changed, all eight buttons show in this order, and the positions later tests
	 * tap depend on it.
	 */
	@Test
	public void gridListsTheEnabledFeaturesInFourColumnsInInitsOrder() {
		NewStartActivity activity = launch(null).get();
		RecyclerView grid = activity.findViewById(R.id.optionsGridView);
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		String[] buttons = {"mirrors_btn", "collage_btn", "picture_in_picture_btn", "blenders_btn",
				"free_edit_btn", "bgd_eraser_btn", "color_splash_btn", "face_swap_btn"};
		assertEquals(buttons.length, grid.getChildCount());
		for (int i = 0; i < buttons.length; i++)
			assertEquals(activity.getResources().getIdentifier(buttons[i], "drawable", activity.getPackageName()),
					shadowOf(((ImageView) grid.getChildAt(i)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * Two quick taps start one gallery: after the first, taps are ignored until the screen pauses
	 * and resumes.
	 */
	@Test
	public void tappingMirrorSetsItUpAndOpensItsGalleryOncePerResume() {
		ActivityController<NewStartActivity> controller = launch(null);
		NewStartActivity activity = controller.get();
		gridItem(activity, 0).performClick();
		gridItem(activity, 0).performClick();

		// Tapping mirror rewrites the shared Constants: only its own flag on, single photo, no
		// background formats and a photo limit of 1.
		Constants constants = Constants.getInstance(app);
		assertTrue(constants.isMirror());
		assertFalse(constants.isCollage() || constants.isPip() || constants.isBlender() || constants.isFreeEdit()
				|| constants.isBackgroundEraser() || constants.isSplash() || constants.isFaceSwap());
		assertTrue(constants.singlePhoto);
		assertFalse(constants.background);
		// Exactly one format must remain, not a background one, and formatCount must agree with
		// the list.
		assertEquals(1, Constants.formatResIDs.size());
		assertEquals(1, constants.formatCount);
		assertFalse(Constants.formatResIDs.get(0).second == TelmeLix.BACKGROUND);
		assertEquals(1, NewMainActivity.CURRENT_MAX_SELECT);
		started(activity, MirrorGallery.class);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Grid taps leave the start screen running beneath the gallery, unlike the one-feature
		// buttons.
		assertFalse(activity.isFinishing());

		controller.pause().resume();
		gridItem(activity, 0).performClick();
		started(activity, MirrorGallery.class);

		// Another feature chosen on return has its own flag on, and only that one.
		controller.pause().resume();
		gridItem(activity, 2).performClick();
		started(activity, PipGallery.class);
		assertTrue(constants.isPip());
		assertFalse(constants.isMirror());
	}

	@Test
	public void colourSplashRemovesEveryBackgroundFormat() {
		NewStartActivity activity = launch(null).get();
		// formatCount is a plain int snapshot, so the test raises it by hand to keep it equal to
		// the list size.
		Constants.formatResIDs.add(new Pair<>(R.drawable.format_background, TelmeLix.BACKGROUND));
		Constants.getInstance(app).formatCount++;
		// The background format was added after launch, so only this tap can remove it, bringing
		// both counts back to 1.
		gridItem(activity, 6).performClick();
		started(activity, ColorSplashGallery.class);
		assertEquals(1, Constants.formatResIDs.size());
		assertEquals(1, Constants.getInstance(app).formatCount);
		assertFalse(Constants.formatResIDs.get(0).second == TelmeLix.BACKGROUND);
	}

	@Test
	public void collageHandsTheSharedPhotoToItsChooserOnce() {
		NewStartActivity activity = launch("/sdcard/shared.jpg").get();
		gridItem(activity, 1).performClick();
		Intent intent = started(activity, ChoseCollageActivity.class);
		// startNewActivity copies the path into the intent and then clears the field, so a second
		// tap would not send it again.
		assertEquals("/sdcard/shared.jpg", intent.getStringExtra("path_share"));
		assertNull(activity.pathFromShare);
		// Collage trims the live aspects list in place to just 1:1.
		assertEquals(Collections.singletonList("1:1"), Constants.getInstance(app).getAspects());
		assertFalse(activity.isFinishing());

		ChoseCollageActivity chooser = Robolectric.buildActivity(ChoseCollageActivity.class, intent).setup().get();
		assertNull(shadowOf(chooser).getNextStartedActivity());
		// With a shared path the gallery asks for neither camera nor picker and shows that one
		// photo, so its layout holds one child.
		assertEquals(1, ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
	}

	@Test
	public void settingsDialogShowsOnlyWhileDontKeepActivitiesIsOn() {
		// Keeps the loading ProgressDialog away, so the latest dialog can only be the settings
		// warning.
		TelmeLix.LOADING_HIDE = true;
		launch(null);
		assertNull(ShadowDialog.getLatestDialog());

		// Switching on "Don't keep activities" for the second launch makes
		// checkSettingsConfiguration return its message.
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
		launch(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.alwaysFinishActivitiesMessage), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The button's click is delivered through the main looper, so it is idled before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/**
	 * With only pip enabled the grid is hidden and two buttons replace it; each opens pip's
	 * gallery and finishes the start screen.
	 */
	@Test
	public void oneFeatureButtonsOpenItsGalleryWithTheCameraOrThePicker() {
		Constants constants = Constants.getInstance(app);
		constants.setMirror(false);
		constants.setCollage(false);
		constants.setBlender(false);
		constants.setFreeEdit(false);
		constants.setBackgroundEraser(false);
		constants.setSplash(false);
		constants.setFaceSwap(false);

		NewStartActivity activity = launch(null).get();
		assertEquals(View.GONE, activity.findViewById(R.id.optionsGridView).getVisibility());
		activity.findViewById(R.id.chooseCameraI).performClick();
		Intent intent = started(activity, PipGallery.class);
		assertTrue(activity.isFinishing());
		assertEquals(Collections.singletonList("1:1"), constants.getAspects());
		assertEquals(1, Constants.formatResIDs.size());
		assertEquals(1, constants.formatCount);
		// The openCamera extra makes the gallery start ACTION_IMAGE_CAPTURE instead of the picker.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
				askedFor(Robolectric.buildActivity(PipGallery.class, intent).setup().get()).getAction());

		// A fresh launch is needed because the first start screen has finished.
		activity = launch(null).get();
		activity.findViewById(R.id.chooseGalleryI).performClick();
		Intent picker = askedFor(Robolectric.buildActivity(PipGallery.class, started(activity, PipGallery.class)).setup().get());
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		// Pip's limit must be 1 or less, so EXTRA_ALLOW_MULTIPLE is false; the default of true
		// proves the extra is really present.
		assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
	}

	/**
	 * Blender allows two photos: the picker is asked for several, three come back, and
	 * onActivityResult stops at CURRENT_MAX_SELECT, leaving two ImageViews.
	 */
	@Test
	public void galleryShowsAtMostAsManyPhotosAsItsFeatureAllows() {
		NewStartActivity activity = launch(null).get();
		gridItem(activity, 3).performClick();
		BlenderGallery gallery = Robolectric.buildActivity(BlenderGallery.class, started(activity, BlenderGallery.class)).setup().get();
		Intent picker = askedFor(gallery);
		assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

		ClipData photos = ClipData.newRawUri(null, Uri.parse("file:///sdcard/1"));
		photos.addItem(new ClipData.Item(Uri.parse("file:///sdcard/2")));
		photos.addItem(new ClipData.Item(Uri.parse("file:///sdcard/3")));
		Intent result = new Intent();
		result.setClipData(photos);
		// Delivers the picker's result to onActivityResult as if the user had chosen the three
		// files.
		shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, result);
		assertEquals(2, ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
	}

	/**
	 * The loading dialog shows at launch; once the delayed load runs, it is dismissed and a new
	 * full-screen ad dialog becomes the latest one.
	 */
	@Test
	public void loadingScreenGivesWayToTheAdOnceItHasLoaded() {
		launch(null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Runs every posted task, including the delayed load.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertFalse(loading.isShowing());
		assertNotSame(loading, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Paused right after launch: the load finishes and dismisses the loading dialog, but showAd
	 * declines while paused, so no new dialog appears until resume calls showAd.
	 */
	@Test
	public void adLoadedWhilePausedWaitsForResume() {
		ActivityController<NewStartActivity> controller = launch(null).pause();
		Dialog loading = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertSame(loading, ShadowDialog.getLatestDialog());
		controller.resume();
		assertNotSame(loading, ShadowDialog.getLatestDialog());
	}
}
