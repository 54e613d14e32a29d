/*
 * Receives a finished thumbnail from ImageLoader and places it in the ImageView of the hot-news
 * ListView whose tag equals the loaded image key.
 */
package com.draveTro.wuxi001.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.draveTro.wuxi001.data.ImageLoadCallback;

/**
 * @remark 异步加载图片的回调
 */
final class RankImageCallback implements ImageLoadCallback {
    final RankAdapter adapter;

    RankImageCallback(RankAdapter adapter) {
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
        // Matching by tag skips rows that were recycled to another article after the load began. A
        // null result is ignored.
        ImageView imageViewByTag = (ImageView) adapter.listView
                .findViewWithTag(imageUrl);

        if (imageViewByTag != null) {
            imageViewByTag.setImageDrawable(imageDrawable);
        }
    }

}
