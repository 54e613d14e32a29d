package com.draveTro.wuxi001.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draveTro.wuxi001.AppTest;
import com.draveTro.wuxi001.MainActivity;
import com.draveTro.wuxi001.R;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The weather screen: header, 24 hours, two days and PM2.5, against stubs/data. */
@Config(qualifiers = "h1000dp") // tall enough to lay out every hour row
public class WeatherTest extends AppTest {

	/** The weather screen as the rank tab's weather entry starts it. */
	private static WeatherActivity open() {
		return Robolectric.buildActivity(WeatherActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)).setup().get();
	}

	/** The screen embedded in the weather screen's content frame. */
	private static Activity shown(WeatherActivity w) {
		return w.getLocalActivityManager().getCurrentActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Width of the shown icon's bitmap: 32 for _real, 16 for _24, 24 for the plain day icon. */
	private static int iconWidth(ImageView icon) {
		waitFor(() -> icon.getDrawable() != null);
		return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void rankTabWeatherEntryOpensWeatherAndBackClosesIt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_tab_rb3).performClick();
		Activity rank = main.getLocalActivityManager().getCurrentActivity();
		rank.findViewById(R.id.weather).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());

		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
		weather.findViewById(R.id.back).performClick();
		assertTrue(weather.isFinishing());
		WeatherActivity again = open();
		again.onBackPressed(); // Back closes it rather than asking to exit
		assertTrue(again.isFinishing());
		idle(); // lets the first tab's loads land while its screen still exists
	}

	@Test
	public void headerShowsCurrentWeatherAndRealtimePm() {
		WeatherActivity w = open();
		assertEquals(32, iconWidth((ImageView) w.findViewById(R.id.id_weather_icon)));
		assertEquals("晴", text(w, R.id.id_weather_text));
		assertEquals("6℃", text(w, R.id.id_weather_temp));
		assertEquals("东北风3级", text(w, R.id.id_weather_wind));
		assertEquals("78 微克/立方米", text(w, R.id.id_weather_pm));
		assertEquals("良", text(w, R.id.id_weather_quality));
	}

	@Test
	public void hourlyListIsShownFirstWithCityRowBefore2300() {
		WeatherActivity w = open();
		ListView list = (ListView) shown(w).findViewById(R.id.id_hour_lv);
		waitFor(() -> list.getChildCount() > 4);
		assertEquals(9, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals(Arrays.asList("14:00", "3级", "8℃"), texts(first));
		assertEquals(16, iconWidth((ImageView) first.findViewById(R.id.id_wth_2)));
		assertEquals(Color.rgb(230, 230, 230), ((ColorDrawable) first.getBackground()).getColor());
		assertEquals(Color.WHITE, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
		// the extra 23:30 row carries only the city of the 23:00 entry that follows it
		assertEquals(Arrays.asList("无锡"), texts(list.getChildAt(3)));
		assertEquals("23:00", texts(list.getChildAt(4)).get(0));
	}

	@Test
	public void hourlyServerErrorRetriesThenToasts() {
		AtomicInteger hits = new AtomicInteger();
		server.handle("/down/", ex -> {
			if (ex.getRequestURI().toString().endsWith("type=1")) {
				hits.incrementAndGet();
			}
			ex.sendResponseHeaders(500, -1);
		});
		System.setProperty("jni.base", server.baseUrl() + "down/");
		open();
		waitFor(() -> "获取24小时天气失败!".equals(ShadowToast.getTextOfLatestToast()));
		// three parse attempts, each a GET that HttpUtils repeats four more times on a 500
		assertEquals(15, hits.get());
	}

	@Test
	public void dayTabShowsOneColumnPerDay() {
		WeatherActivity w = open();
		w.findViewById(R.id.day).performClick();
		LinearLayout days = (LinearLayout) shown(w).findViewById(R.id.id_day_linear);
		waitFor(() -> days.getChildCount() == 3);
		View first = days.getChildAt(0);
		assertEquals(Arrays.asList("1月11日 星期四", "天气: 晴转多云", "温度: -1℃~8℃", "风力: 东北风3-4级"),
				texts(first));
		assertEquals(24, iconWidth((ImageView) first.findViewById(R.id.id_day_icon)));
		assertEquals("1月12日 星期五", texts(days.getChildAt(2)).get(0));
	}

	@Test
	public void pmTabListsDailyValuesWithGrades() throws Exception {
		WeatherActivity w = open();
		w.findViewById(R.id.pm).performClick();
		ListView list = (ListView) shown(w).findViewById(R.id.id_pm_lv);
		// the loaded list reaches the adapter on the main thread only
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (long end = System.currentTimeMillis() + 10000; pool.getTaskCount() != pool.getCompletedTaskCount()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		assertEquals(0, list.getAdapter().getCount());
		waitFor(() -> list.getChildCount() > 5);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals(Arrays.asList("01月05日", "45 微克/立方米", "I", "优"), texts(list.getChildAt(0)));
		assertEquals(Arrays.asList("01月07日", "132 微克/立方米", "Ⅲ1", "轻微污染"), texts(list.getChildAt(2)));
		// an AQI outside the grades ("-" on 01月10日)
		assertEquals(Arrays.asList("01月10日", "- 微克/立方米", "N/A", "N/A"), texts(list.getChildAt(5)));
	}
}
