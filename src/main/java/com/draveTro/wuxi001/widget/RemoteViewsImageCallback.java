package com.draveTro.wuxi001.widget;

import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoadCallback;
import com.draveTro.wuxi001.util.BitmapUtil;

/**
 * Writes a later-loaded image into the widget's RemoteViews; a null drawable leaves the current
 * image unchanged.
 */
final class RemoteViewsImageCallback
    implements ImageLoadCallback
{

    RemoteViewsImageCallback(RemoteViews remoteviews)
    {
        views = remoteviews;
    }

    public final void onImageLoaded(Drawable drawable, String s)
    {
        if(drawable != null)
            views.setImageViewBitmap(R.id.news_image, BitmapUtil.toBitmap(drawable));
    }

    private final RemoteViews views;
}
