/*
 * Closes the article screen, hiding the comment bar first.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class ArticleCloseClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleCloseClickListener(ArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The bar is hidden before finish so it is not left open while the activity closes.
		activity.hideCommentBar();
		activity.finish();
	}
}
