package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoadCallback;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.model.WeatherInfo;
import com.draveTro.wuxi001.util.AirQualityUtils;
import com.draveTro.wuxi001.util.Logger;

/**
 * The weather screen: current weather and PM2.5 at the top, and the 24-hour, two-day and PM2.5
 * screens embedded in a content frame.
 */
public class WeatherActivity extends BaseActivityGroup {

    final String tag = getClass().getSimpleName();

    private FrameLayout contentFrame;
    private View.OnClickListener navListener = new WeatherNavListener(this);

    private void showTab(String id, Class cls) {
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
        new CurrentWeatherTask().execute();
    }

    /**
     * Loads the current weather (type=2) and the realtime PM2.5; each failure is logged and leaves
     * its part of the header empty.
     */
    private final class CurrentWeatherTask extends AsyncTask {
        WeatherInfo weather;
        WeatherInfo pm;

        @Override
        protected Object doInBackground(Object... params) {
            try {
                weather = ServerApi.fetchCurrentWeather();
            } catch (Exception e) {
                Logger.logErrorWithThrowable(tag, e.getMessage(), e);
            }
            try {
                pm = ServerApi.fetchRealtimeAirQuality("WUXISHI");
            } catch (Exception e) {
                Logger.logErrorWithThrowable(tag, e.getMessage(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (weather != null) {
                ((TextView) findViewById(R.id.id_weather_text)).setText(weather.getWeatherText());
                ((TextView) findViewById(R.id.id_weather_temp)).setText(weather.getHighTemp());
                ((TextView) findViewById(R.id.id_weather_wind)).setText(weather.getWind());
                final ImageView icon = (ImageView) findViewById(R.id.id_weather_icon);
                Drawable drawable = ImageLoader.loadWeather(ServerApi.getWeatherIconPath(11,
                        weather.getHumidity()), new ImageLoadCallback() {
                    public void onImageLoaded(Drawable d, String url) {
                        icon.setImageDrawable(d);
                    }
                });
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
            }
            if (pm != null) {
                ((TextView) findViewById(R.id.id_weather_pm)).setText(Html.fromHtml(String.format(
                        getString(R.string.weather_pm_value2), pm.getSunrise())));
                ((TextView) findViewById(R.id.id_weather_quality)).setText(AirQualityUtils
                        .getAirQualityLevel(pm.getSunrise())[1]);
            }
        }
    }
}
