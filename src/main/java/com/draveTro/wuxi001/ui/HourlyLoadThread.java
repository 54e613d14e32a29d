package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.parser.XmlParseException;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.model.WeatherInfo;
import com.draveTro.wuxi001.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Background thread that loads the hourly forecast and reports the result to the activity's
 * handler.
 */
final class HourlyLoadThread extends Thread {

    final HourlyActivity activity;

    HourlyLoadThread(HourlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        // failures counts failed parse attempts. Only XmlParseException is retried; any other
        // exception ends the thread without sending a message.
        int failures = 0;
        List list = null;
        // try up to three times
        do {
            if(failures >= 3)
                break;
            try {
                list = ServerApi.fetchForecastWeather();
                break;
            } catch(XmlParseException e) {
                Logger.logErrorWithThrowable(activity.tag,
                        e.getMessage(), e);
                failures++;
            }
        } while(true);
        // After three parse failures, message 4 tells the handler to show the error toast.
        if(failures >= 3) {
            activity.handler.sendEmptyMessage(4);
            return;
        }
        // A null result leaves activity.hours unchanged, but message 1 is still sent, so the
        // previous items are shown again.
        if(list != null) {
            // A new list is built here and assigned to activity.hours as the loop fills it.
            activity.hours = new ArrayList();
            for(int j = 0; j < list.size(); j++) {
                WeatherInfo info = (WeatherInfo) list.get(j);
                // a 23:00 entry is preceded by an extra 23:30 entry with the same city
                if("23:00".equals(info.getDate())) {
                    WeatherInfo extra = new WeatherInfo();
                    extra.setDate("23:30");
                    extra.setCity(info.getCity());
                    activity.hours.add(extra);
                }
                activity.hours.add(info);
            }

        }
        activity.handler.sendEmptyMessage(1);
    }
}
