package com.draveTro.wuxi001.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.draveTro.wuxi001.data.ImageLoadCallback;

/**
 * Puts the later-loaded current weather icon into the weather screen's header.
 */
final class WeatherIconCallback implements ImageLoadCallback {
    private final ImageView icon;

    WeatherIconCallback(ImageView icon) {
        this.icon = icon;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        icon.setImageDrawable(drawable);
    }
}
