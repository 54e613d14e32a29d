/*
 * Opens the article's comments unless the activity is animating, when it shows the
 * disabled-comment toast instead.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ToastUtil;

final class ArticleCommentToggleListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleCommentToggleListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.animating) {
			ToastUtil.show(activity.getString(R.string.message_comment_disabled));
		} else {
			activity.openComments();
		}
	}
}
