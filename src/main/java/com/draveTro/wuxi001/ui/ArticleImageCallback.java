/*
 * Receives a loaded article image, hides its progress spinner and shows the processed bitmap in
 * the target ImageView with an animation.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.draveTro.wuxi001.data.ImageLoadCallback;
import com.draveTro.wuxi001.util.BitmapUtil;

final class ArticleImageCallback implements ImageLoadCallback {
	private final ProgressBar progressBar;
	private final ImageView imageView;
	private final Animation animation;
	final ArticleActivity activity;

	/**
	 * All four references are kept until the image load finishes.
	 */
	ArticleImageCallback(ArticleActivity activity, ProgressBar progressBar,
			ImageView imageView, Animation animation) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.imageView = imageView;
		this.animation = animation;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		// The spinner is hidden whatever the outcome, so a failed load with a null drawable still
		// clears it.
		progressBar.setVisibility(View.GONE);
		if (imageView != null && drawable != null) {
			// The drawable is cast to BitmapDrawable, so any other drawable type would throw a
			// ClassCastException here.
			Bitmap bmImg = ((BitmapDrawable) drawable).getBitmap();
			// The animation is attached before the bitmap is set, so it plays as the image
			// appears.
			imageView.setAnimation(animation);
			imageView.setImageBitmap(BitmapUtil.process(bmImg));
		}
	}
}
