/*
 * Moves the article screen back one article, enabling next and disabling previous at the ends of
 * the list.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class ArticlePrevListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticlePrevListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.previousButton.setVisibility(View.INVISIBLE);
		activity.nextButton.setVisibility(View.INVISIBLE);
		if (activity.currentIndex > 0) {
			// Leaving the last article means next becomes usable again.
			if (activity.currentIndex == activity.articles.size() - 1) {
				activity.nextButton.setClickable(true);
				activity.nextButton.setEnabled(true);
			}
			// For index 1 the move lands on 0, so previous is disabled in advance.
			if (activity.currentIndex - 1 == 0) {
				activity.previousButton.setClickable(false);
				activity.previousButton.setEnabled(false);
			}

			activity.currentIndex -= 1;
			activity.initData();
		}
	}
}
