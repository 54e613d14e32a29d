/*
 * Delivers a loaded weather icon to the ImageView in the hourly forecast ListView that carries the
 * position tag given at construction, rather than one matching the image URL.
 */
package com.draveTro.wuxi001.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.draveTro.wuxi001.data.ImageLoadCallback;

/**
 * @remark 异步加载天气图标的回调
 */
final class WeatherImageCallback implements ImageLoadCallback {
    final WeatherHourAdapter adapter;

    /**
     * The tag WeatherHourAdapter gave the icon view. The imageUrl argument of onImageLoaded is not
     * used.
     */
    private final String viewTag;
    
    WeatherImageCallback(WeatherHourAdapter adapter, String tag) {
        this.adapter = adapter;
        this.viewTag = tag;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.draveTro.wuxi001.data.ImageLoadCallback#onImageLoaded(android.graphics.drawable
     * .Drawable, java.lang.String)
     */
    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        // If that position's row has scrolled away or been retagged, no view matches and the
        // drawable is dropped.
        ImageView imageViewByTag = (ImageView) adapter.listView
                .findViewWithTag(viewTag);

        if (imageViewByTag != null) {
            imageViewByTag.setImageDrawable(imageDrawable);
        }
    }

}
