package com.draveTro.wuxi001.ui;

import android.view.View;

/**
 * Closes the advertisement page from its back button.
 */
final class BackButtonListener implements android.view.View.OnClickListener {

	final AdvertisementDetail activity;

	BackButtonListener(AdvertisementDetail activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
