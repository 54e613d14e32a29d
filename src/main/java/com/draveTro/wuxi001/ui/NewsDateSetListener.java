package com.draveTro.wuxi001.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.draveTro.wuxi001.util.Logger;

/**
 * Turns the date chosen in the picker into a year-month-day string and loads that paper unless it
 * matches the date already shown.
 */
final class NewsDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {

    final NewsActivity activity;

    NewsDateSetListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        try {
            // DatePicker months are zero-based, so monthOfYear is increased by one before padZero:
            // March arrives as 2 and is written from 3.
            String selectValue = Integer.toString(year)
                    + NewsActivity.padZero(Integer.toString(monthOfYear + 1))
                    + NewsActivity.padZero(Integer.toString(dayOfMonth));
            if (selectValue != null) {
                // Comparing as integers ignores differences in string form, and when no current
                // date is set, any choice loads.
                if (activity.currentDate == null
                        || Integer.parseInt(activity.currentDate) != Integer
                                .parseInt(selectValue)) {
                    activity.loadPaper(selectValue, false);
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(activity.tag,
                    e.getMessage(), e);
        }
    }
}
