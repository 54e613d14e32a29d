/*
 * Shows a multi-day weather forecast as a row of equally weighted day views, with separator images
 * between them. onResume starts LoadWeatherTask with this activity only when no list is held yet,
 * the network check passes and requested is false. showDays renders dailyList into dayContainer,
 * so dailyList must be non-null before it is called. The progress layout and container are looked
 * up in onCreate for use by that rendering and loading.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.model.WeatherInfo;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.util.BitmapDateUtils;

import java.util.List;

public class DailyActivity extends Activity {

    final String tag = getClass().getSimpleName();

    List dailyList = null;
    RelativeLayout progressLayout = null;

    LinearLayout dayContainer = null;

    /**
     * This flag is read in onResume but never set in this class.
     */
    boolean requested = false;

    /**
     * The container is emptied first, so calling this again replaces the rows instead of appending
     * to them. Each WeatherInfo fills one inflated day view with its date, weather text,
     * temperature range and wind.
     */
    static void showDays(DailyActivity activity) {
        activity.dayContainer.removeAllViews();
        for (int i = 0; i < activity.dailyList.size(); i++) {
            WeatherInfo day = (WeatherInfo) activity.dailyList.get(i);
            View dayView = LayoutInflater.from(activity).inflate(R.layout.weather_day_item, null);
            ((ImageView) dayView.findViewById(R.id.id_day_icon)).setTag("ICONi");
            ImageView iconImage = (ImageView) dayView.findViewById(R.id.id_day_icon);
            TextView dateText = (TextView) dayView.findViewById(R.id.id_day_date);
            TextView weatherText = (TextView) dayView.findViewById(R.id.id_day_weather);
            TextView tempText = (TextView) dayView.findViewById(R.id.id_day_temp);
            TextView windText = (TextView) dayView.findViewById(R.id.id_day_wind);
            dateText.setText(BitmapDateUtils.formatChineseDate(day.getDate()));
            weatherText.setText(activity.getResources().getString(R.string.weather_title_weather2)
                    + ": " + day.getWeatherText());
            tempText.setText(activity.getResources().getString(R.string.weather_title_temp2)
                    + ": " + day.getLowTemp() + "~" + day.getHighTemp());
            windText.setText(activity.getResources().getString(R.string.weather_title_wind)
                    + ": " + day.getWind());
            // A non-null drawable is shown at once; otherwise setting the image is left to
            // DailyImageLoadCallback.
            Drawable drawable = ImageLoader.loadWeather(ServerApi.getWeatherIconPath(33, day.getHumidity()),
                    new DailyImageLoadCallback(activity, iconImage));
            if (drawable != null) {
                iconImage.setImageDrawable(drawable);
            }
            // Every day view gets weight 1.0, so the days share the container's space equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            activity.dayContainer.addView(dayView, params);

            // Separator line between days
            if (i != activity.dailyList.size() - 1) {
                ImageView lineImage = new ImageView(activity);
                lineImage.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lineImage.setImageResource(R.drawable.day_line);
                activity.dayContainer.addView(lineImage);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_day);

        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        dayContainer = (LinearLayout) findViewById(R.id.id_day_linear);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three conditions must hold. Once dailyList is set, later resumes start no new
        // request.
        if (dailyList == null && MyApplication.checkNetwork() && !requested)
            new LoadWeatherTask(this).execute();
    }

}
