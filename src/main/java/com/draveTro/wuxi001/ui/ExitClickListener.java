/*
 * Dialog button handler that ends the whole process with System.exit(1), whichever button was
 * clicked.
 */
package com.draveTro.wuxi001.ui;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {

	final BaseActivityGroup activity;

	ExitClickListener(BaseActivityGroup group) {
		activity = group;
	}

	public final void onClick(DialogInterface dialog, int which) {
		System.exit(1);
	}
}
