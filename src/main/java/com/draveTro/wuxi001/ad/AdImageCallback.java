/*
 * Fills one flipper item's image when ImageLoader delivers it after the item was added, and hides
 * that item's progress bar. A null drawable leaves the spinner showing.
 */
package com.draveTro.wuxi001.ad;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.draveTro.wuxi001.data.ImageLoadCallback;

final class AdImageCallback implements ImageLoadCallback {
	final AdLoader loader;
	private final ImageView imageView;
	private final ProgressBar progressBar;

	AdImageCallback(AdLoader loader, ImageView imageView,
			ProgressBar progressBar) {
		this.loader = loader;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String imageUrl) {
		// 第二个参数没用到
		if (drawable != null) {
			this.imageView.setImageDrawable(drawable);
			this.progressBar.setVisibility(View.GONE);
		}
	}
}
