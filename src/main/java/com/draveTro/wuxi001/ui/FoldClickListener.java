/*
 * Toggles the current news page between all groups expanded and all collapsed, keeping that page's
 * autoExpand flag and the fold button's icon in step; nothing happens when no page activity is
 * current.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.R;

final class FoldClickListener implements android.view.View.OnClickListener {
	final NewsPaper paper;

	FoldClickListener(NewsPaper newspaper) {
		paper = newspaper;
	}

	@Override
	public final void onClick(View view) {
		NewsActivity newsactivity = (NewsActivity) paper.getLocalActivityManager()
				.getCurrentActivity();
		if (newsactivity != null)
			if (newsactivity.autoExpand) {
				newsactivity.collapseAll();
				newsactivity.autoExpand = false;
				paper.foldButton.setImageResource(R.drawable.unfold_bt);
			} else {
				newsactivity.expandAll();
				newsactivity.autoExpand = true;
				paper.foldButton.setImageResource(R.drawable.fold_bt);
			}
	}
}
