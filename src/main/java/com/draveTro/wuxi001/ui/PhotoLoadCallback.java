/*
 * Image load callback for one fashion page: when ImageLoader delivers the drawable, it hides that
 * page's progress overlay and shows the image, the same steps FashionPagerAdapter takes when load
 * returns a drawable at once; the url is ignored.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.data.ImageLoadCallback;

final class PhotoLoadCallback implements ImageLoadCallback {

	final FashionPagerAdapter pager;
	private final RelativeLayout progressLayout;
	private final ImageView photoView;

	PhotoLoadCallback(FashionPagerAdapter adapter, RelativeLayout layout, ImageView imageView) {
		pager = adapter;
		progressLayout = layout;
		photoView = imageView;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String url) {
		progressLayout.setVisibility(View.GONE);
		photoView.setImageDrawable(drawable);
	}
}
