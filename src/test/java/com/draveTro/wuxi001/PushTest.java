/*
 * Robolectric tests for push messages and the home-screen widget against the test server. They
 * cover the autorun setting starting and stopping PushService, and boot and connectivity
 * broadcasts that start it only when the setting is on. They also cover the service's
 * notifications, its five-minute fetch limit and 15-minute alarm, and where a tapped notification
 * leads. The rest check the widget's rotation, pictures, tap and removal, reading state from the
 * default preferences, the shadow notification and alarm managers, and the application's started-
 * and stopped-service queues.
 */
package com.draveTro.wuxi001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.push.BootReceiver;
import com.draveTro.wuxi001.push.PushActivity;
import com.draveTro.wuxi001.push.PushService;
import com.draveTro.wuxi001.ui.ArticleActivity;
import com.draveTro.wuxi001.ui.MoreTabActivity;
import com.draveTro.wuxi001.ui.SettingsActivity;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.widget.DeskTop;
import com.draveTro.wuxi001.widget.WidgetService;
import com.draveTro.wuxi001.widget.WidgetUpdateService;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

/** Push messages with their setting, and the home-screen widget. */
public class PushTest extends AppTest {
	/**
	 * These fields are created for each test instance, so each test uses its own application and
	 * managers.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private static String name(Intent intent) {
		// Null-safe, so an assertion can compare against the case where no activity or service was
		// started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsCheckBoxStartsAndStopsPushService() {
		MoreTabActivity more = Robolectric.setupActivity(MoreTabActivity.class);
		// The More tab opens settings by starting an activity, so the settings screen is built
		// from that intent.
		more.findViewById(R.id.more_setting).performClick();
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), name(open));
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
		ListView list = settings.getListView();
		String key = app.getString(R.string.preference_autorun);

		// Item 0 is the autorun check box. Clicking it toggles and saves the value, which fires
		// the change listener.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Reading with default false proves that true was actually saved.
		assertTrue(prefs().getBoolean(key, false));
		assertEquals(PushService.class.getName(), name(shadowOf(app).getNextStartedService()));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Reading with default true proves that false was saved, not merely that the key is
		// missing.
		assertEquals(false, prefs().getBoolean(key, true));
		assertEquals(PushService.class.getName(), name(shadowOf(app).getNextStoppedService()));
		// Turning the setting off only stops the service; nothing is started again.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void bootAndConnectivityStartPushServiceOnlyWhenSettingIsOn() {
		BootReceiver receiver = new BootReceiver();
		// Fresh preferences leave the setting off, so boot starts nothing.
		receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app).getNextStartedService());

		prefs().edit().putBoolean(app.getString(R.string.preference_autorun), true).commit();
		receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(PushService.class.getName(), name(shadowOf(app).getNextStartedService()));
		// A connectivity change starts the service just as boot does.
		receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(PushService.class.getName(), name(shadowOf(app).getNextStartedService()));
	}

	@Test
	public void pushServiceNotifiesEachNewMessageAndRunsAgainIn15Minutes() {
		long start = System.currentTimeMillis();
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		// Waits until the service has saved the highest message id, 3 for the server's data. It
		// then expects one notification per message, numbered by message id.
		waitFor(() -> prefs().getInt("max_push_id", 0) == 3);
		assertEquals(3, shadowOf(notes).size());
		Notification first = shadowOf(notes).getNotification(1);
		assertEquals(app.getString(R.string.app_name), first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("即时新闻第25条：城区交通与天气快讯", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// 15 minutes is 900000 ms after start, and the upper bound of 960000 ms leaves room for
		// the time the test itself takes.
		assertTrue(alarm.triggerAtTime >= start + 15 * 60 * 1000 && alarm.triggerAtTime < start + 16 * 60 * 1000);
		// Destroying the service must cancel its alarm.
		service.destroy();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void pushServiceFetchesAtMostEveryFiveMinutesAndOnlyNewMessages() {
		// The last fetch was 60 s ago, which is within the 300 s limit, so this start fetches
		// nothing, notifies nothing and schedules no alarm.
		prefs().edit().putLong("last_refresh_time", System.currentTimeMillis() - 60 * 1000).putInt("max_push_id", 2).commit();
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		idle();
		assertEquals(0, shadowOf(notes).size());
		assertNull(shadowOf(alarms).getNextScheduledAlarm());

		// 301 s ago passes the limit. With max_push_id at 2, only message 3 is new, and it becomes
		// notification 3.
		prefs().edit().putLong("last_refresh_time", System.currentTimeMillis() - 301 * 1000).commit();
		Robolectric.buildService(PushService.class).create().startCommand(0, 2);
		waitFor(() -> prefs().getInt("max_push_id", 0) == 3);
		assertEquals(1, shadowOf(notes).size());
		assertEquals("即时新闻第23条：城区交通与天气快讯",
				shadowOf(notes).getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void tappingNotificationOpensArticleOrMessage() throws Exception {
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		waitFor(() -> prefs().getInt("max_push_id", 0) == 3);

		// Notification 1's content intent opens ArticleActivity, and the screen built from that
		// intent carries the life-news title.
		shadowOf(notes).getNotification(1).contentIntent.send();
		Intent article = shadowOf(app).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), name(article));
		ArticleActivity shown = Robolectric.buildActivity(ArticleActivity.class, article).setup().get();
		assertEquals(app.getString(R.string.title_life_news), text(shown.getWindow().getDecorView(), R.id.id_main_title));

		// Notification 2 opens PushActivity with the message text. Its show button starts
		// LaunchActivity and finishes the window.
		shadowOf(notes).getNotification(2).contentIntent.send();
		Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals(PushActivity.class.getName(), name(message));
		PushActivity push = Robolectric.buildActivity(PushActivity.class, message).setup().get();
		assertEquals("系统消息：无锡资讯新版本已发布，欢迎更新。", text(push.getWindow().getDecorView(), R.id.id_mess));
		push.findViewById(R.id.id_push_show).performClick();
		assertEquals(LaunchActivity.class.getName(), name(shadowOf(push).getNextStartedActivity()));
		assertTrue(push.isFinishing());

		PushActivity again = Robolectric.buildActivity(PushActivity.class, message).setup().get();
		// Close finishes the window without starting anything.
		again.findViewById(R.id.id_push_close).performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());

		// the app already in front: "show" only closes the window
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// With MainActivity as the base of a running task, the app counts as already open.
		task.baseActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		PushActivity front = Robolectric.buildActivity(PushActivity.class, message).setup().get();
		front.findViewById(R.id.id_push_show).performClick();
		assertTrue(front.isFinishing());
		assertNull(shadowOf(front).getNextStartedActivity());
	}

	@Test
	public void widgetRotatesTopArticlesEveryTenSecondsWithTheirPicturesUntilRemoved() {
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		int id = shadowOf(widgets).createWidget(DeskTop.class, R.layout.widget);
		// Adding the widget starts the rotation service before the update service.
		assertEquals(WidgetService.class.getName(), name(shadowOf(app).getNextStartedService()));
		assertEquals(WidgetUpdateService.class.getName(), name(shadowOf(app).getNextStartedService()));

		// onUpdate's order: the first turn comes before the list; no picture is cached yet
		FileCache.deleteDir(FileCache.tempDir);
		((Map<?, ?>) ReflectionHelpers.getStaticField(ImageLoader.class, "cache")).clear();
		// Temp files and ImageLoader's static cache were just cleared, so the widget picture has
		// to be fetched again.
		long start = System.currentTimeMillis();
		ServiceController<WidgetService> rotation = Robolectric.buildService(WidgetService.class).create().startCommand(0, 1);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The first rotation schedules the next turn 10 s ahead, with 1 s of slack, and the list
		// is loaded only after that.
		assertTrue(alarm.triggerAtTime >= start + 10000 && alarm.triggerAtTime < start + 11000);
		Robolectric.buildService(WidgetUpdateService.class).create().startCommand(0, 1);
		// newsList is filled by the update service.
		waitFor(() -> WidgetUpdateService.newsList != null);

		// The next turn shows an article with its source and the left picture area. The picture
		// itself arrives later, so the test waits for it.
		rotation.startCommand(0, 2);
		View view = shadowOf(widgets).getViewFor(id);
		assertEquals("地铁新线路年内开工建设（无锡日报）", text(view, R.id.news_text));
		assertEquals("无锡日报 2024年1月11日", text(view, R.id.news_source));
		assertEquals(View.VISIBLE, view.findViewById(R.id.left_image).getVisibility());
		waitFor(() -> ((ImageView) shadowOf(widgets).getViewFor(id).findViewById(R.id.news_image)).getDrawable() != null);
		view.findViewById(R.id.touch_area).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), name(open));
		assertEquals(1, open.getIntExtra("CHILD", -1));

		// the home screen drops the widget, then tells the provider
		((Map<?, ?>) ReflectionHelpers.getField(shadowOf(widgets), "widgetInfos")).remove(id);
		// onDeleted must stop the rotation service, and destroying it then leaves no alarm
		// scheduled.
		new DeskTop().onDeleted(app, new int[] { id });
		assertEquals(WidgetService.class.getName(), name(shadowOf(app).getNextStoppedService()));
		rotation.destroy();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
