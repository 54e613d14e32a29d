package com.draveTro.wuxi001.ui;

import android.widget.DatePicker;

final class RankDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
	final RankActivity activity;

	RankDateSetListener(RankActivity rankactivity) {
		activity = rankactivity;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		// Builds the date from year, month and day. The picker's month is zero-based, hence j + 1.
		String s = (new StringBuilder(String.valueOf(Integer.toString(i))))
				.append(RankActivity.padZero(Integer.toString(j + 1)))
				.append(RankActivity.padZero(Integer.toString(k))).toString();
		activity.loadRank(s);
	}
}
