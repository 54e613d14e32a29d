/*
 * Image load callback that puts the delivered drawable into the ImageView given at construction;
 * neither the url argument nor the DailyActivity reference is used.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.draveTro.wuxi001.data.ImageLoadCallback;

final class DailyImageLoadCallback implements ImageLoadCallback {

	final DailyActivity activity;
	private final ImageView imageView;

	DailyImageLoadCallback(DailyActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String url) {
		imageView.setImageDrawable(drawable);
	}
}
