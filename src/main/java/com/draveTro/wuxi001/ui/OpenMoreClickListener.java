/*
 * Click handler that starts MoreActivity from the BaseActivity it holds, without finishing the
 * current screen.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.view.View;

final class OpenMoreClickListener implements android.view.View.OnClickListener {

	final BaseActivity activity;

	OpenMoreClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, MoreActivity.class);
		activity.startActivity(intent);
	}
}
