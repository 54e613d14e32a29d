/*
 * Hides the article screen's comment bar whenever the view with this listener is clicked.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class ArticleBarClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleBarClickListener(ArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.hideCommentBar();
	}
}
