/*
 * Dialog button handler that only cancels the dialog it was clicked in; the BaseActivityGroup it
 * holds is not used by onClick.
 */
package com.draveTro.wuxi001.ui;

import android.content.DialogInterface;

final class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final BaseActivityGroup activity;

	CancelDialogClickListener(BaseActivityGroup group) {
		activity = group;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
