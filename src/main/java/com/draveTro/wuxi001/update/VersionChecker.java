/*
 * Entry point of the update check. The constructor reads the installed versionCode and versionName
 * from the package manager and stores whether to report an up-to-date result. checkForUpdate
 * starts a VersionCheckTask only while a network connection is active. The task and the listeners
 * read this object's fields directly.
 */
package com.draveTro.wuxi001.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draveTro.wuxi001.util.Logger;

public final class VersionChecker {
	final String tag = this.getClass().getSimpleName();
	public Context context = null;
	/**
	 * Stays 0 when the package lookup fails, so any positive remote code then counts as newer.
	 */
	public int versionCode = 0;
	public String versionName = "";
	boolean showLatestToast = false;

	public VersionChecker(Context context, boolean showLatestToast) {
		this.context = context;
		try {
			PackageInfo info = this.context.getPackageManager().getPackageInfo(
					this.context.getPackageName(), 0);
			this.versionCode = info.versionCode;
			this.versionName = info.versionName;
			Logger.logDebug(tag, "versionCode : " + this.versionCode);
			Logger.logDebug(tag, "versionName : " + this.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
		this.showLatestToast = showLatestToast;
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;

		try {
			ConnectivityManager cm = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			// getActiveNetworkInfo returns null when no network is active, which leaves the result
			// false.
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				result = info.isConnected();
			}
		} catch (Exception e) {
			// A null context or a missing service also ends here and reports no network.
			result = false;
		}

		return result;
	}

	public final void checkForUpdate() {
		boolean isAvailable = isNetworkAvailable(context);
		if (isAvailable) {
			// Without a network no task starts, so the user sees neither the dialog nor the toast.
			new VersionCheckTask(this).execute(new String[0]);
		}
	}
}
