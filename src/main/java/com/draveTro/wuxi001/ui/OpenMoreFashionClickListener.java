/*
 * Click handler that starts MoreActivity from FashionActivity, the same action
 * OpenMoreClickListener performs for a BaseActivity.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.view.View;

final class OpenMoreFashionClickListener implements android.view.View.OnClickListener {

	final FashionActivity activity;

	OpenMoreFashionClickListener(FashionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, MoreActivity.class);
		activity.startActivity(intent);
	}
}
