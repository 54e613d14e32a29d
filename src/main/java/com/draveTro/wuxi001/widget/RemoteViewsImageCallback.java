package com.draveTro.wuxi001.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoadCallback;
import com.draveTro.wuxi001.util.BitmapUtil;

/**
 * Writes a later-loaded image into the widget's RemoteViews and pushes them to every widget again;
 * a null drawable leaves the current image unchanged.
 */
final class RemoteViewsImageCallback
    implements ImageLoadCallback
{

    RemoteViewsImageCallback(Context context, RemoteViews remoteviews)
    {
        this.context = context;
        views = remoteviews;
    }

    public final void onImageLoaded(Drawable drawable, String imageUrl)
    {
        if(drawable != null)
        {
            views.setImageViewBitmap(R.id.news_image, BitmapUtil.toBitmap(drawable));
            AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(context);
            appwidgetmanager.updateAppWidget(appwidgetmanager.getAppWidgetIds(new ComponentName(context, DeskTop.class)), views);
        }
    }

    private final Context context;
    private final RemoteViews views;
}
