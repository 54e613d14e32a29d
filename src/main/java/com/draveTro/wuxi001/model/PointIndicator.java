/*
 * Builds a horizontal row of dot images for page navigation and marks one dot as the active page.
 * createPageDots fills a shared container and list with dots, and highlightPage later swaps each
 * dot's image by its index.
 */
package com.draveTro.wuxi001.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draveTro.wuxi001.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点式页面导航
 * 
 */
public final class PointIndicator {
	private Context context = null;
	/**
	 * Holds the same ImageViews that are added to container, in the same order, so a list index
	 * equals a page index.
	 */
	private List dots = null;

	private LinearLayout container = null;

	public PointIndicator(Context context) {
		this.context = context;
		dots = new ArrayList();
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Calling this again appends pageCount more dots to the existing list and container instead of
	 * replacing them.
	 */
	public final View createPageDots(int pageCount, int selected) {
		for (int i = 0; i < pageCount; i++) {
			ImageView dot = new ImageView(context);
			dot.setImageResource(R.drawable.page_control);
			dots.add(dot);
			container.addView(dot);
		}
		highlightPage(selected);
		return container;
	}

	public final void highlightPage(int index) {
		for (int i = 0; i < dots.size(); i++) {
			ImageView view = (ImageView) dots.get(i);
			// An index outside 0 to size minus 1 matches no dot, so every dot shows the inactive
			// image.
			if (i == index) {
				view.setImageResource(R.drawable.page_control_active);
			} else {
				view.setImageResource(R.drawable.page_control);
			}
		}
	}
}
