/*
 * Toggles a fashion page's info view when the photo is tapped, fading it out or in with the
 * animations held by the pager's activity.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class PhotoInfoToggleListener implements android.view.View.OnClickListener {

	final FashionPagerAdapter pager;
	private final View infoView;

	PhotoInfoToggleListener(FashionPagerAdapter adapter, View view) {
		pager = adapter;
		infoView = view;
	}

	public final void onClick(View view) {
		if (infoView.getVisibility() == View.VISIBLE) {
			infoView.startAnimation(pager.activity.fadeOut);
			infoView.setVisibility(View.GONE);
		} else if (infoView.getVisibility() == View.GONE) {
			infoView.setVisibility(View.VISIBLE);
			infoView.startAnimation(pager.activity.fadeIn);
		}
	}
}
