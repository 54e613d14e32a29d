package com.draveTro.wuxi001.ui;

import android.widget.DatePicker;

final class RankDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
	final RankActivity activity;

	RankDateSetListener(RankActivity rankactivity) {
		activity = rankactivity;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
		// Builds the date from year, month and day. The picker's month is zero-based, hence month + 1.
		String date = (new StringBuilder(String.valueOf(Integer.toString(year))))
				.append(RankActivity.padZero(Integer.toString(month + 1)))
				.append(RankActivity.padZero(Integer.toString(day))).toString();
		activity.loadRank(date);
	}
}
