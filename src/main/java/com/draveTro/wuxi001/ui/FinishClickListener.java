/*
 * Click handler that finishes the BackActivity it was created for, closing that screen.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {

	final BackActivity activity;

	FinishClickListener(BackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
