/*
 * Starts a favourite toggle for the current article, using its title, and only when the network
 * check passes.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.model.NewsArticle;

final class ArticleTaskListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleTaskListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a network nothing runs here, and the task is never created.
		if (MyApplication.checkNetwork()) {
			NewsArticle article = (NewsArticle) activity.articles
					.get(activity.currentIndex);
			FavoriteToggleTask task = new FavoriteToggleTask(activity,
					article.getTitle());
			// The task takes no arguments, because the activity and title were passed in its
			// constructor.
			task.execute(new Void[0]);
		}
	}
}
