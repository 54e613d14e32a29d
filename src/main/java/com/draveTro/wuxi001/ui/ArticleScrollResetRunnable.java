/*
 * Scrolls the article's scroll view to the top; as a Runnable it can be posted to run later.
 */
package com.draveTro.wuxi001.ui;

final class ArticleScrollResetRunnable implements Runnable {
	final ArticleActivity activity;

	ArticleScrollResetRunnable(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
