/*
 * Item click handler for the comment list that starts a LikeCommentTask for the tapped NewsEntry,
 * unless activity.loading shows a task is already running.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;
import android.widget.AdapterView;

import com.draveTro.wuxi001.model.NewsEntry;

final class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final CommentActivity activity;

	CommentItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		NewsEntry entry = (NewsEntry) adapterview.getItemAtPosition(position);
		// The task receives position - 2 as the index into activity.comments, so a tap at adapter
		// position 2 updates comments[0].
		if (!activity.loading)
			(new LikeCommentTask(activity, position - 2, entry)).execute(new String[0]);
	}
}
