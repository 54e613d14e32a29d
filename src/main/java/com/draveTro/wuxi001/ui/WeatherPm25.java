/*
 * Embedded PM2.5 list: the adapter is bound in onCreate, before any data exists, and onResume
 * starts the load.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;

import java.util.List;

/**
 * PM2.5 by day, embedded in WeatherActivity; PmLoadTask fills pm25Items.
 */
public class WeatherPm25 extends Activity {

    final String tag = getClass().getSimpleName();

    List pm25Items = null;
    RelativeLayout progressLayout = null;
    PmListAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_pm);

        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        adapter = new PmListAdapter(this);
        ((ListView) findViewById(R.id.id_pm_lv)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while pm25Items is null and the network check passes. When offline nothing is
        // fetched and the next resume tries again; once the list is filled, resuming does not
        // reload it.
        if (pm25Items == null && MyApplication.checkNetwork())
            new PmLoadTask(this).execute();
    }
}
