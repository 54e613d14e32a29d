/*
 * Static logging helpers that write every message under one shared Android log tag, with the
 * caller's tag in brackets before the text. Output depends on the private enabled flag, which
 * starts false and is never set in this class.
 */
package com.draveTro.wuxi001.util;

import android.util.Log;

public final class Logger {
	final public static String LOG_TAG = "aCityWuxi";
	private static boolean enabled = false;

	public static void logError(String tag, String msg) {
		if (enabled) {
			// Example: tag "FileCache" with msg "x" logs "[FileCache]x" under aCityWuxi.
			Log.e(LOG_TAG, "[" + tag + "]" + msg);
		}
	}

	public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.e(LOG_TAG, "[" + tag + "]" + msg, t);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (enabled) {
			Log.d(LOG_TAG, "[" + tag + "]" + msg);
		}
	}

	public static void logInfo(String tag, String msg) {
		if (enabled) {
			Log.i(LOG_TAG, "[" + tag + "]" + msg);
		}
	}
}
