/*
 * Handles the weather screen's navigation buttons through a single listener, choosing the action
 * by the clicked view's id.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.R;

final class WeatherNavListener implements View.OnClickListener {
	final WeatherActivity activity;

	WeatherNavListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The back id finishes the screen, and the hourly, day and pm ids switch the view shown.
		// Any other id is ignored.
		switch (v.getId()) {
		case R.id.back:
			activity.finish();
			break;

		case R.id.hourly:
			activity.showHourly();
			break;

		case R.id.day:
			activity.showDaily();
			break;

		case R.id.pm:
			activity.showPm();
			break;

		default:
			break;
		}
	}
}
