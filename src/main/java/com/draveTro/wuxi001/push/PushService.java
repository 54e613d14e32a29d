/*
 * Polls the server for new push messages and posts one notification for each. onStart ignores
 * starts within five minutes of the last recorded refresh. Otherwise, when the network is up, it
 * saves the time, queues a PushTask on the shared executor that calls fetchAndNotify, and
 * schedules its own restart 15 minutes later by alarm. fetchAndNotify keeps the highest message ID
 * seen in preferences so that only newer messages are notified, and onDestroy cancels the pending
 * restart.
 */
package com.draveTro.wuxi001.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.PushMessage;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.ui.ArticleActivity;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PushService extends Service {
	private final String tag = this.getClass().getSimpleName();
	/**
	 * 300 * 1000 ms is five minutes; starts closer than this to last_refresh_time are dropped.
	 */
	private static long refreshInterval = 300 * 1000;
	/**
	 * This field is static so onDestroy can reach it. It stays null until a start has passed both
	 * checks.
	 */
	private static AlarmManager alarmManager = null;
	private final int pushLimit = 10;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (alarmManager != null) {
			Intent intent = new Intent(this, PushService.class);
			PendingIntent pending = PendingIntent.getService(this, 0, intent, 0);
			alarmManager.cancel(pending);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		Logger.logDebug(tag, "=======================StartService=============================");

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With the default 0, the first start always passes, since now minus 0 exceeds five
		// minutes.
		long lastRefresh = prefs.getLong("last_refresh_time", 0);
		long nowRefresh = Calendar.getInstance().getTimeInMillis();
		// For example, a last refresh at 1,000,000 ms and now at 1,200,000 gives 200,000, which is
		// below 300,000, so the start is dropped.
		if((nowRefresh - lastRefresh) < refreshInterval) {
        	Logger.logDebug(tag, "Out of limit for request push service.");
        	return;
        }
		
		if (MyApplication.getInstance().isNetworkAvailable()) {
			// save current time of last refresh.
			prefs.edit().putLong("last_refresh_time", nowRefresh).commit();
			
			// The time is saved before the fetch runs, so a fetch that fails still blocks retries
			// for five minutes; the fetch runs on the executor thread.
			MyApplication.getExecutor().execute(new PushTask(this));

			// 触发定时器(15分钟)
			long triggerTime = System.currentTimeMillis();
			triggerTime += 15 * 60 * 1000;
			Intent serviceIntent = new Intent(this, PushService.class);
			// The same service intent and request code 0 make this PendingIntent match the one
			// onDestroy builds, so cancel removes this alarm.
			PendingIntent pending = PendingIntent.getService(this, 0, serviceIntent, 0);
			alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// set replaces an existing alarm for the same PendingIntent, so repeated starts keep
			// one pending restart.
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pending);
		}
	}
	
	final public void fetchAndNotify() {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// When nothing is stored, 0 is passed, so the whole server result is considered new.
			int oldId = prefs.getInt("max_push_id", 0);// 最后一条推送消息ID
			int curId = 0;// 本次收到的最大推送消息ID
			List<PushMessage> msgList = ServerApi.fetchPushMessages(oldId);
			// A null or empty result returns without touching max_push_id.
			if(msgList == null || msgList.size() == 0) return;
			
			for (int i = 0; i < msgList.size(); i++) {
				PushMessage pushMsg = msgList.get(i);
				// A serial that is not an integer throws, and the catch below ends the batch
				// without saving max_push_id, even if earlier notifications were posted.
				int id = Integer.parseInt(pushMsg.getSerial());
				Logger.logInfo(tag, "-------Alarm Notification!------(Old: " + oldId + ")(Current: " + id + ")");
				// For example, with a stored 5 and serials 4, 7 and 6, 4 is skipped, 7 and 6 are
				// notified, and curId ends at 7.
				if (id > oldId) {
					if (id > curId) {
						curId = id;
					}
					if (pushMsg != null) {
						// 响应消息
						NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						Notification noti = new Notification();
						noti.icon = R.drawable.icon;
						String title = pushMsg.getArticle().getSubtitle();
						noti.tickerText = title;
						noti.flags |= Notification.FLAG_AUTO_CANCEL;
						noti.defaults = Notification.DEFAULT_SOUND;
	
						// 点击时响应动作
						int pId = Integer.parseInt(pushMsg.getSerial());
						Intent intent = new Intent();
						PendingIntent pendingIntent;
						// With an article ID, a tap opens ArticleActivity with a one-item Section,
						// a livenews category and child 0; otherwise PushActivity shows the
						// subtitle as MESSAGE.
						if (pushMsg.getArticle() != null && StringUtils.isNotBlank(pushMsg.getArticle().getId())) {
							intent.setClass(this, ArticleActivity.class);
							Section page = new Section();
							page.setCode(this.getString(R.string.title_life_news));
							List items = new ArrayList();
							items.add(pushMsg.getArticle());
							page.setItems(items);
							intent.putExtra("PAGE", page);
	
							intent.putExtra("CATEGORY", new ConfigItem("livenews", this.getString(R.string.title_life_news)));
							intent.putExtra("CHILD", 0);
							// FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched
							// from a notification rather than from an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pendingIntent = PendingIntent.getActivity(this, pId, intent, 0);
						} else {
							intent.setClass(this, PushActivity.class);
							intent.putExtra("MESSAGE", title);
							pendingIntent = PendingIntent.getActivity(this, pId, intent, 0);
						}
	
						noti.extras.putCharSequence(Notification.EXTRA_TITLE, this.getString(R.string.app_name));
						noti.extras.putCharSequence(Notification.EXTRA_TEXT, title);
						noti.contentIntent = pendingIntent;
						notiManager.notify(pId, noti);
					}
				}
			}
			
			// save max id of last refresh.
			if (curId > oldId) {
				// The mark is saved only when it rose, so a batch of only old messages leaves it
				// unchanged.
				prefs.edit().putInt("max_push_id", curId).commit();
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
	}
	
}
