/*
 * A single shared instance, built on the first getInstance call, reads the eight feature switches,
 * the aspect list and the format table from resources. Callers then change it through setters,
 * public fields and the live lists, so every later reader sees those edits until the instance
 * field is cleared. The format table and formatCount are kept apart: code that edits formatResIDs
 * must update formatCount itself.
 */
package com.telmeLix.models;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Pair;

import com.telmeLix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's settings, loaded once from res/values/settings.xml.
 */
public class Constants {

	/**
	 * Set once; later getInstance calls ignore their context and return this.
	 */
	private static Constants instance;

	// Each format's drawable and its type, such as TelmeLix.BACKGROUND.
	public static List<Pair<Integer, Integer>> formatResIDs = new ArrayList<>();
	/**
	 * A snapshot of formatResIDs' size taken in the constructor; nothing here refreshes it when
	 * the list changes.
	 */
	public int formatCount;

	private boolean mirror, collage, pip, blender, freeEdit, backgroundEraser, splash, faceSwap;
	/**
	 * Not read from resources; they stay false until a setter or direct write changes them.
	 */
	public boolean singlePhoto, background;
	private final List<String> aspects;

	private Constants(Context context) {
		android.content.res.Resources res = context.getResources();
		mirror = res.getBoolean(R.bool.mirror);
		collage = res.getBoolean(R.bool.collage);
		pip = res.getBoolean(R.bool.pip);
		blender = res.getBoolean(R.bool.blender);
		freeEdit = res.getBoolean(R.bool.freeEdit);
		backgroundEraser = res.getBoolean(R.bool.backgroundEraser);
		splash = res.getBoolean(R.bool.splash);
		faceSwap = res.getBoolean(R.bool.faceSwap);
		aspects = new ArrayList<>(Arrays.asList(res.getStringArray(R.array.aspects)));

		TypedArray formats = res.obtainTypedArray(R.array.formats);
		int[] types = res.getIntArray(R.array.formatTypes);
		// Pairs the two arrays index by index, driven by formatTypes' length; the list is static
		// and only appended to, so it must be cleared before a rebuilt instance fills it again.
		for (int i = 0; i < types.length; i++)
			formatResIDs.add(new Pair<>(formats.getResourceId(i, 0), types[i]));
		formats.recycle();
		formatCount = formatResIDs.size();
	}

	/**
	 * The context is used only on the first call, to read resources.
	 */
	public static Constants getInstance(Context context) {
		if (instance == null)
			instance = new Constants(context);
		return instance;
	}

	public boolean isMirror() { return mirror; }
	public void setMirror(boolean mirror) { this.mirror = mirror; }
	public boolean isCollage() { return collage; }
	public void setCollage(boolean collage) { this.collage = collage; }
	public boolean isPip() { return pip; }
	public void setPip(boolean pip) { this.pip = pip; }
	public boolean isBlender() { return blender; }
	public void setBlender(boolean blender) { this.blender = blender; }
	public boolean isFreeEdit() { return freeEdit; }
	public void setFreeEdit(boolean freeEdit) { this.freeEdit = freeEdit; }
	public boolean isBackgroundEraser() { return backgroundEraser; }
	public void setBackgroundEraser(boolean backgroundEraser) { this.backgroundEraser = backgroundEraser; }
	public boolean isSplash() { return splash; }
	public void setSplash(boolean splash) { this.splash = splash; }
	public boolean isFaceSwap() { return faceSwap; }
	public void setFaceSwap(boolean faceSwap) { this.faceSwap = faceSwap; }
	public void setSinglePhoto(boolean singlePhoto) { this.singlePhoto = singlePhoto; }
	public void setBackground(boolean background) { this.background = background; }

	// The live list: callers trim it in place.
	public List<String> getAspects() { return aspects; }
}
