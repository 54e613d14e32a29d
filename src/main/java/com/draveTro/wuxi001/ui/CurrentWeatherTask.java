package com.draveTro.wuxi001.ui;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.model.WeatherInfo;
import com.draveTro.wuxi001.util.AirQualityUtils;
import com.draveTro.wuxi001.util.Logger;

/**
 * Loads the current weather (type=2) and the realtime PM2.5 for the weather screen's header; each
 * failure is logged and leaves its part of the header empty.
 */
final class CurrentWeatherTask extends AsyncTask {
    final WeatherActivity activity;
    WeatherInfo weather;
    WeatherInfo pm;

    CurrentWeatherTask(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            weather = ServerApi.fetchCurrentWeather();
        } catch (Exception e) {
            Logger.logErrorWithThrowable(activity.tag, e.getMessage(), e);
        }
        try {
            pm = ServerApi.fetchRealtimeAirQuality("WUXISHI");
        } catch (Exception e) {
            Logger.logErrorWithThrowable(activity.tag, e.getMessage(), e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (weather != null) {
            ((TextView) activity.findViewById(R.id.id_weather_text)).setText(weather.getWeatherText());
            ((TextView) activity.findViewById(R.id.id_weather_temp)).setText(weather.getHighTemp());
            ((TextView) activity.findViewById(R.id.id_weather_wind)).setText(weather.getWind());
            ImageView icon = (ImageView) activity.findViewById(R.id.id_weather_icon);
            Drawable drawable = ImageLoader.loadWeather(ServerApi.getWeatherIconPath(11,
                    weather.getHumidity()), new WeatherIconCallback(icon));
            if (drawable != null) {
                icon.setImageDrawable(drawable);
            }
        }
        if (pm != null) {
            ((TextView) activity.findViewById(R.id.id_weather_pm)).setText(Html.fromHtml(String.format(
                    activity.getString(R.string.weather_pm_value2), pm.getSunrise())));
            ((TextView) activity.findViewById(R.id.id_weather_quality)).setText(AirQualityUtils
                    .getAirQualityLevel(pm.getSunrise())[1]);
        }
    }
}
