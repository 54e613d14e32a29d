/*
 * Hosts the weather screen. The back, 24-hour, two-day and PM2.5 buttons all share one
 * WeatherNavListener, and each of the three show methods swaps one embedded screen into the
 * content frame. onCreate shows the 24-hour screen first and starts CurrentWeatherTask for the
 * header.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.draveTro.wuxi001.R;

/**
 * The weather screen: current weather and PM2.5 at the top, and the 24-hour, two-day and PM2.5
 * screens embedded in a content frame.
 */
public class WeatherActivity extends BaseActivityGroup {

    final String tag = getClass().getSimpleName();

    private FrameLayout contentFrame;
    /**
     * Built at field initialisation with this, before onCreate runs, so it already exists when the
     * buttons are wired.
     */
    private View.OnClickListener navListener = new WeatherNavListener(this);

    private void showTab(String id, Class cls) {
        // Clearing the frame first keeps only one embedded screen in it at a time.
        contentFrame.removeAllViews();
        contentFrame.addView(startLocalActivity(id, new Intent(this, cls)));
    }

    void showHourly() {
        showTab("hourly", HourlyActivity.class);
    }

    void showDaily() {
        showTab("day", DailyActivity.class);
    }

    void showPm() {
        showTab("pm", WeatherPm25.class);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather);

        contentFrame = (FrameLayout) findViewById(R.id.id_weather_frame);
        findViewById(R.id.back).setOnClickListener(navListener);
        findViewById(R.id.hourly).setOnClickListener(navListener);
        findViewById(R.id.day).setOnClickListener(navListener);
        findViewById(R.id.pm).setOnClickListener(navListener);

        showHourly();
        new CurrentWeatherTask(this).execute();
    }
}
