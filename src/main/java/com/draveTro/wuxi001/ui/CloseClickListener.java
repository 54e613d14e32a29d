/*
 * Click handler that finishes the CommentMyActivity it was built with, closing that screen.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {

	final CommentMyActivity activity;

	CloseClickListener(CommentMyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
