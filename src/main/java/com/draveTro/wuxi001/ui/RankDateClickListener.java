/*
 * Handles the rank screen's date controls: the date button opens the picker at the selected date,
 * and the arrows load the day before or after it.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.BitmapDateUtils;

final class RankDateClickListener implements android.view.View.OnClickListener {
	final RankActivity activity;

	RankDateClickListener(RankActivity rankactivity) {
		activity = rankactivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		case R.id.date_select:
			// All three controls do nothing until a selected date exists.
			if (activity.selectedDate != null) {
				activity.datePicker.show();
				// Date string is yyyyMMdd; the picker's month is zero-based
				activity.datePicker.updateDate(
						Integer.parseInt(activity.selectedDate.substring(0, 4)),
						-1 + Integer.parseInt(activity.selectedDate.substring(4, 6)),
						Integer.parseInt(activity.selectedDate.substring(6, 8)));
			}
			break;

		case R.id.date_left:
			if (activity.selectedDate != null)
				activity.loadRank(BitmapDateUtils.previousDay(activity.selectedDate));
			break;

		case R.id.date_right:
			if (activity.selectedDate != null) {
				String nextDay = BitmapDateUtils.nextDay(activity.selectedDate);
				// The next day is refused when it lies after today, so the right arrow stops at
				// the current date.
				if (!BitmapDateUtils.isAfterToday(nextDay))
					activity.loadRank(nextDay);
			}
			break;
		}
	}
}
