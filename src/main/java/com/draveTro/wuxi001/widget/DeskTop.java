/*
 * Home-screen widget provider that rotates through the news list held in
 * WidgetUpdateService.newsList. onUpdate starts WidgetService, which calls buildRemoteViews to
 * show the next article, and WidgetUpdateService, which refreshes the list. buildRemoteViews
 * advances a static index shared by all widget instances and fills in the headline, the source and
 * an optional image. It also makes the widget's views open ArticleActivity on that article.
 * onDeleted stops WidgetService once no widget instance remains.
 */
package com.draveTro.wuxi001.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.ui.ArticleActivity;
import com.draveTro.wuxi001.util.BitmapUtil;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

public class DeskTop extends AppWidgetProvider
{

    public DeskTop()
    {
        tag = getClass().getSimpleName();
    }

    public static RemoteViews buildRemoteViews(Context context)
    {
        // The index advances before the list is checked, so from its start value of -1 the first
        // call shows item 0. With 3 items it goes 0, 1, 2 and then wraps to 0. While the list is
        // null the index keeps rising and the returned views carry no content.
        currentIndex = 1 + currentIndex;
        RemoteViews remoteviews = new RemoteViews(context.getPackageName(), R.layout.widget);
        List list = WidgetUpdateService.newsList;
        if(list != null)
        {
            newsCount = list.size();
            if(currentIndex >= newsCount)
                currentIndex = 0;
            Intent intent = new Intent();
            intent.setClass(context, ArticleActivity.class);
            NewsArticle newsarticle = (NewsArticle)list.get(currentIndex);
            Bundle bundle = new Bundle();
            bundle.putInt("CHILD", currentIndex);
            Section section = new Section();
            section.setItems(list);
            bundle.putSerializable("PAGE", section);
            bundle.putSerializable("CATEGORY", new ConfigItem("WeatherAndTopPage", context.getString(R.string.title_rank)));
            intent.putExtras(bundle);
            // A unique action for each build makes this intent differ under Intent.filterEquals,
            // so PendingIntent.getActivity with flags 0 does not return an older PendingIntent
            // carrying stale extras.
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0);
            remoteviews.setTextViewText(R.id.news_text, newsarticle.getSubtitle());
            remoteviews.setTextViewText(R.id.news_source, newsarticle.getSource());
            // The tag is used as the image URL; when it is null or empty, the left_image view is
            // hidden.
            if(newsarticle.getTag() == null || newsarticle.getTag().length() == 0)
            {
                remoteviews.setViewVisibility(R.id.left_image, View.GONE);
            } else
            {
                remoteviews.setViewVisibility(R.id.left_image, View.VISIBLE);
                // A drawable returned at once is set here. Otherwise the callback later writes
                // into this same RemoteViews instance and pushes it to the widgets again.
                Drawable drawable = ImageLoader.load(newsarticle.getTag(), new RemoteViewsImageCallback(context, remoteviews));
                if(drawable != null)
                    remoteviews.setImageViewBitmap(R.id.news_image, BitmapUtil.toBitmap(drawable));
            }
            remoteviews.setOnClickPendingIntent(R.id.news_image, pendingintent);
            remoteviews.setOnClickPendingIntent(R.id.news_text, pendingintent);
            remoteviews.setOnClickPendingIntent(R.id.news_source, pendingintent);
            remoteviews.setOnClickPendingIntent(R.id.touch_area, pendingintent);
        }
        return remoteviews;
    }

    /**
     * Stops the rotation service when the last widget instance is removed; any failure is ignored.
     */
    public void onDeleted(Context context, int appWidgetIds[])
    {
        super.onDeleted(context, appWidgetIds);
        try
        {
            if(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, DeskTop.class)).length == 0)
                context.stopService(new Intent(context, WidgetService.class));
        }
        catch(Exception e) { }
    }

    public void onUpdate(Context context, AppWidgetManager appwidgetmanager, int appWidgetIds[])
    {
        Logger.logDebug(tag, ".................[AppWidgetProvider]onUpdate.................");
        super.onUpdate(context, appwidgetmanager, appWidgetIds);
        // Both services are started on each update request; WidgetService's own alarm then keeps
        // the rotation going.
        context.startService(new Intent(context, WidgetService.class));
        context.startService(new Intent(context, WidgetUpdateService.class));
    }

    /**
     * Static, so the rotation position carries over between separate provider and service calls
     * that build the views.
     */
    private static int currentIndex = -1;
    private static int newsCount = 0;
    private final String tag;

}
