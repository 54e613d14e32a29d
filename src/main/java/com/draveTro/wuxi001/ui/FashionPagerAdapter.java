/*
 * Pager adapter that builds one page per MenuItem for FashionContentActivity's pager. Each page
 * shows the item's photo, loaded through ImageLoader, under a progress overlay, with a text block
 * that tapping the photo toggles. setItems supplies the list and getCount follows it. Pages are
 * added to and removed from activity.pager directly, and the page view itself is the key object.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.MenuItem;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

final class FashionPagerAdapter extends android.support.v4.view.PagerAdapter {

	final FashionContentActivity activity;
	/**
	 * Raw list of MenuItem; it stays null until setItems, and getCount reports 0 pages for null.
	 */
	private List items;

	FashionPagerAdapter(FashionContentActivity activity) {
		items = null;
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		if (items != null) {
			return items.size();
		}else {
			return 0;
		}
	}

	@Override
	public final Object instantiateItem(View container, int i) {
		Logger.logDebug(FashionContentActivity.tag, (new StringBuilder("instantiateItem, Client: ")).append(activity.categoryId).append(" Item: ").append(i).toString());
		MenuItem menuitem = (MenuItem)items.get(i);
		View view = LayoutInflater.from(activity).inflate(R.layout.fashion_item, null);
		ImageView imageview = (ImageView)view.findViewById(R.id.id_fashion_photo);
		RelativeLayout relativelayout = (RelativeLayout)view.findViewById(R.id.id_fashion_progress_photo);
		View infoContainer = view.findViewById(R.id.id_fashion_info_container);
		imageview.setOnClickListener(new PhotoInfoToggleListener(this, infoContainer));
		TextView textview = (TextView)view.findViewById(R.id.id_fashion_info_text);
		textview.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The info text shows the item's cover value, and the movement method set above lets long
		// text scroll.
		textview.setText(menuitem.getCover());
		relativelayout.setVisibility(View.VISIBLE);
		activity.pager.addView(view);
		// When load returns a drawable, the image is shown and the overlay hidden right here;
		// otherwise PhotoLoadCallback does both once loading ends.
		Drawable drawable = ImageLoader.load(menuitem.getIcon(), new PhotoLoadCallback(this, relativelayout, imageview));
		if (drawable != null) {
			relativelayout.setVisibility(View.GONE);
			imageview.setImageDrawable(drawable);
		}
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// Matches only because instantiateItem returns the page view itself as its key.
		return view == obj;
	}

	public final void setItems(List list) {
		items = list;
	}

	@Override
	public final void destroyItem(View container, int position, Object obj) {
		// Removes the same view that instantiateItem added, using the key it returned.
		activity.pager.removeView((View) obj);
	}
}
