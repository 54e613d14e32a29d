/*
 * Positive-button handler for the update prompt: it opens the fetched version's download URL, or
 * the app's market page when that URL is blank, through the checker's context.
 */
package com.draveTro.wuxi001.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.util.StringUtils;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	final VersionChecker checker;
	private final VersionInfo info;

	UpdateClickListener(VersionChecker checker, VersionInfo info) {
		this.checker = checker;
		this.info = info;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			String url = this.info.downloadUrl;
			// Fall back to the market page when no download url is given
			if (StringUtils.isBlank(url)) {
				// isBlank also treats the literal text "null" as blank, so a JSON field holding
				// that word falls back here too.
				url = "market://details?id="
						+ MyApplication.getInstance().getPackageName();
			}
			Intent browser = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			// Any failure here, such as no activity able to handle the URL, is swallowed, so the
			// dialog just closes with nothing opened.
			this.checker.context.startActivity(browser);
		} catch (Exception e) {

		}

	}

}
