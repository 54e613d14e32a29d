/*
 * Negative-button handler for the update prompt: it cancels the dialog and does not read its
 * stored checker.
 */
package com.draveTro.wuxi001.update;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final VersionChecker checker;

	CancelClickListener(VersionChecker c) {
		this.checker = c;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
