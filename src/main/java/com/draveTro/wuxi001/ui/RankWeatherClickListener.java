package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the weather screen from the rank tab's weather entry.
 */
final class RankWeatherClickListener implements View.OnClickListener {
	final RankActivity activity;

	RankWeatherClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, WeatherActivity.class));
	}
}
