/*
 * Shows hourly weather in a ListView. On resume, when no hours are held, the network check passes
 * and no load is running, it sets loading and starts HourlyLoadThread with this activity. The
 * HourlyHandler built in onCreate is also given the activity, and finishLoading is what clears the
 * loading flag.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.adapter.WeatherHourAdapter;

import java.util.List;

public class HourlyActivity extends Activity {

    final String tag = getClass().getSimpleName();

    private ListView hourlyList = null;
    List hours = null;
    WeatherHourAdapter hourlyAdapter = null;
    Handler handler = null;
    RelativeLayout progressLayout = null;
    LinearLayout hourLayout = null;

    boolean loading = false;

    static void finishLoading(HourlyActivity activity) {
        activity.loading = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_hour);

        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        hourLayout = (LinearLayout) findViewById(R.id.id_hour_layout);
        hourlyList = (ListView) findViewById(R.id.id_hour_lv);
        // hours is still null here, so the adapter starts empty.
        hourlyAdapter = new WeatherHourAdapter(this, hours, hourlyList);
        hourlyList.setAdapter(hourlyAdapter);

        // The handler is created in onCreate, so it already exists when onResume starts the
        // thread.
        handler = new HourlyHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (hours == null && MyApplication.checkNetwork() && !loading) {
            // The flag is set before the thread starts, so a second resume during the load starts
            // no second thread. It stays true until finishLoading runs.
            loading = true;
            new HourlyLoadThread(this).start();
        }
    }

}
