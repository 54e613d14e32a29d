package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.Logger;

/**
 * Handles the three date controls of the news screen. The left and right buttons ask ServerApi for
 * another date relative to currentDate and load that paper, and the middle one opens the date
 * picker preset to currentDate. Nothing happens while currentDate is null.
 */
final class NewsDateClickListener implements android.view.View.OnClickListener {

    final NewsActivity activity;

    NewsDateClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            String date;
            if (activity.currentDate == null) {
                return;
            }
            switch (view.getId()) {
            case R.id.date_left:
                if (MyApplication.checkNetwork()) {
                    try {
                        date = ServerApi.loadTextFirstLine(activity.flag,
                                activity.currentDate);
                        // A null reply or the text "none" loads nothing; any exception from the
                        // lookup ends the click without logging.
                        if (date != null && !"none".equals(date)) {
                            activity.loadPaper(date, false);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                return;

            case R.id.date_right:
                if (MyApplication.checkNetwork()) {
                    try {
                        date = ServerApi.loadTextSecondLine(activity.flag,
                                activity.currentDate);
                        if (date != null && !"none".equals(date)) {
                            activity.loadPaper(date, false);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                return;

            case R.id.date_select:
                activity.datePicker.show();
                if (activity.currentDate != null) {
                    // currentDate is read as yyyyMMdd. Characters 0–4 give the year, 4–6 the month
                    // minus one because DatePicker months start at 0, and 6–8 the day; a month of
                    // "03" becomes 2.
                    activity.datePicker.updateDate(Integer.parseInt(activity.currentDate.substring(0, 4)),
                            Integer.parseInt(activity.currentDate.substring(4, 6)) - 1,
                            Integer.parseInt(activity.currentDate.substring(6, 8)));
                }

                return;
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(activity.tag, e.getMessage(), e);
        }

    }
}
