package com.telmeLix.helpers.appHelpers;

public class TelmeLix {

	// When set, the start screen opens without the loading screen and its interstitial.
	public static boolean LOADING_HIDE = false;

	// The type of a background format in Constants.formatResIDs (formatTypes in settings.xml).
	public static final int BACKGROUND = 1;
}
