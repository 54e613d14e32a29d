package com.draveTro.wuxi001.data;

import android.graphics.drawable.Drawable;

/**
 * Gets an image ImageLoader fetched in the background, null when the fetch failed.
 */
public interface ImageLoadCallback {
	public void onImageLoaded(Drawable drawable, String imageUrl);
}
