/*
 * Page listener for the fashion pager that shows a toast with the page number and the total only
 * on the first and last pages; scroll events are ignored.
 */
package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.MyApplication;

final class FashionPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final FashionContentActivity activity;

	FashionPageChangeListener(FashionContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// Positions are zero-based, so with 5 contents the toast appears at position 0 showing 1
		// and at position 4 showing 5, each with the total 5.
		if (position == 0 || position == -1 + activity.contents.size())
			MyApplication.showToast((new StringBuilder("\u7B2C")).append(position + 1).append("\u5F20\uFF08\u5171").append(activity.contents.size()).append("\u5F20\uFF09").toString());
	}
}
