/*
 * Requests the next comment page: it clears resumed so the results are appended, and it starts
 * from CommentActivity.getMinCommentId of the current comments.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class LoadMoreCommentsClickListener implements android.view.View.OnClickListener {

	final CommentActivity activity;

	LoadMoreCommentsClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.resumed = false;
		activity.loadComments(String.valueOf(CommentActivity.getMinCommentId(activity.comments)));
	}
}
