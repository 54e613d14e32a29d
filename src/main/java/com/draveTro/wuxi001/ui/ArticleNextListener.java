/*
 * Moves the article screen forward one article and updates the enabled state of the previous and
 * next buttons.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class ArticleNextListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleNextListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both buttons are hidden on every click, even when the index is already at the last
		// article.
		activity.previousButton.setVisibility(View.INVISIBLE);
		activity.nextButton.setVisibility(View.INVISIBLE);
		if (activity.currentIndex < activity.articles.size() - 1) {
			if (activity.currentIndex == 0) {
				activity.previousButton.setClickable(true);
				activity.previousButton.setEnabled(true);
			}
			// For 3 articles at index 1, 1+1 equals 2, so next is disabled before moving to the
			// last article.
			if (activity.currentIndex + 1 == activity.articles.size() - 1) {
				activity.nextButton.setClickable(false);
				activity.nextButton.setEnabled(false);
			}

			activity.currentIndex += 1;
			// initData runs after the index changes so it works with the new article.
			activity.initData();
		}
	}
}
