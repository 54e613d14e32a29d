/*
 * Builds a fresh share dialog on each click, listing the activity's shareOptions, with taps sent
 * to ShareMenuClickListener.
 */
package com.draveTro.wuxi001.ui;

import android.app.AlertDialog;
import android.view.View;

final class ArticleShareMenuListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleShareMenuListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View button) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Both the adapter and the click listener get this object, and they reach the activity
		// through it.
		builder.setAdapter(new ShareMenuAdapter(this, activity,
						activity.shareOptions), new ShareMenuClickListener(this));
		builder.show();
	}
}
