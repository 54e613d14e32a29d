/*
 * Receives the drawable from ImageLoader when a thumbnail finishes loading and puts it into the
 * ImageView in the adapter's ListView whose tag equals the image key.
 */
package com.draveTro.wuxi001.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.draveTro.wuxi001.data.ImageLoadCallback;

/**
 * @remark 异步加载图片的回调
 */
final class ExpandImageCallback implements ImageLoadCallback {
    final ExpandListAdapter adapter;

    ExpandImageCallback(ExpandListAdapter adapter) {
        this.adapter = adapter;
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
        // Looking the view up by tag means a row that was recycled for another article no longer
        // matches, and a null result (no such view on screen) is skipped.
        ImageView imageViewByTag = (ImageView) adapter.listView
                .findViewWithTag(imageUrl);

        if (imageViewByTag != null) {
            imageViewByTag.setImageDrawable(imageDrawable);
        }
    }

}
