/*
 * Pushes the next rotating news item to every DeskTop widget each time the service is started. It
 * then sets a one-shot alarm to start itself again 10 seconds later, which forms a repeating loop.
 * The alarm manager is kept in a static field so that onDestroy can cancel the pending restart.
 */
package com.draveTro.wuxi001.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.draveTro.wuxi001.util.Logger;

public class WidgetService extends Service
{

    public WidgetService()
    {
        tag = getClass().getSimpleName();
    }

    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            if(alarmManager != null)
            {
                Logger.logInfo(tag, "==============DELETE ALARM==============");
                // Cancelling works by intent equality, so this rebuilt intent (same component, no
                // action or data) must match the intent passed to onStart when the alarm was set.
                PendingIntent pendingintent = PendingIntent.getService(this, 0, new Intent(this, WidgetService.class), 0);
                alarmManager.cancel(pendingintent);
            }
        }
        catch(Exception e) { }
    }

    public void onStart(Intent intent, int startId)
    {
        Logger.logDebug(tag, ".................[Service]onStart.................");
        super.onStart(intent, startId);
        AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(this);
        RemoteViews remoteviews = DeskTop.buildRemoteViews(this);
        int appWidgetIds[] = appwidgetmanager.getAppWidgetIds(new ComponentName(this, DeskTop.class));
        appwidgetmanager.updateAppWidget(appWidgetIds, remoteviews);
        long now = System.currentTimeMillis();
        PendingIntent pendingintent = PendingIntent.getService(this, 0, intent, 0);
        // RTC_WAKEUP uses wall-clock time and wakes the device. Each start
        // replaces the previous alarm because the PendingIntent matches.
        alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, 10000L + now, pendingintent);
    }

    private static AlarmManager alarmManager = null;
    private final String tag;

}
