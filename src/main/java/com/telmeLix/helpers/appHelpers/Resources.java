package com.telmeLix.helpers.appHelpers;

import android.content.Context;
import android.provider.Settings;

import com.telmeLix.R;

public class Resources {

	public static boolean isMultiDerivats = false;

	/**
	 * In grid mode the start screen stays behind the feature that the user opens, so the developer
	 * option "Don't keep activities" breaks it. Returns a message asking to turn it off, or "".
	 */
	public String checkSettingsConfiguration(Context context) {
		if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0)
			return context.getString(R.string.alwaysFinishActivitiesMessage);
		return "";
	}
}
