/*
 * Handles a dialog cancel for the share screen by doing nothing, so cancelling just closes the
 * dialog.
 */
package com.draveTro.wuxi001.ui;

import android.content.DialogInterface;

final class WeiboShareCancelListener implements DialogInterface.OnCancelListener {
	final WeiboShareActivity activity;

	WeiboShareCancelListener(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
