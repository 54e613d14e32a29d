/*
 * Starts the push service only when the autorun preference is on, which defaults to off when
 * unset.
 */
package com.draveTro.wuxi001.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.Logger;

/**
 * 推送服务管理
 */
public final class PushManager {

	/**
	 * 如果设置了开机自动启动，则启动改服务
	 */
	public static void startIfEnabled(Context context) {
		// All exceptions are caught and logged here, so callers such as BootReceiver do not fail
		// on a preference or service-start error.
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// 如果设置了开机自动启动，则按设置启动
			boolean on = prefs.getBoolean(context.getString(R.string.preference_autorun), false);
			Logger.logDebug("BootReceiver", "PushService switch: " + on);
			if (on) {
				Logger.logDebug("PushServiceManager", "--------startPushService-------");
				context.startService(new Intent(context, PushService.class));
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable("PushServiceManager", e.getMessage(), e);
		}
	}
}
