/*
 * Finishes the share screen when the view with this listener is clicked.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class WeiboShareCloseListener implements View.OnClickListener {
	final WeiboShareActivity activity;

	WeiboShareCloseListener(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickButton) {
		activity.finish();
	}
}
