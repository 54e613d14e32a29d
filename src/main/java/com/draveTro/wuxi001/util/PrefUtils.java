package com.draveTro.wuxi001.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String settings in the default SharedPreferences; getPref/setPref are the same store under the
 * other names the code uses.
 */
public final class PrefUtils {

	/** null for a missing key. */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static String getPref(Context context, String key) {
		return getString(context, key);
	}

	public static void setPref(Context context, String key, String value) {
		putString(context, key, value);
	}
}
