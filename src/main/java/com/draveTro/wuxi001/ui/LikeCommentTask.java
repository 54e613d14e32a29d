/*
 * Background task that likes a comment. It calls ServerApi.addHit with the entry's name, and on
 * success it adds one to the entry's count, puts the entry back at its index in activity.comments
 * and refreshes the adapter. activity.loading is set before the request and cleared after it, and
 * CommentItemClickListener checks that flag to skip taps.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.NewsEntry;
import com.draveTro.wuxi001.model.ServerApi;

final class LikeCommentTask extends AsyncTask {

	final CommentActivity activity;

	public LikeCommentTask(CommentActivity activity, int position, NewsEntry entry) {
		comment = null;
		this.activity = activity;
		this.position = position;
		comment = entry;
	}

	protected final Object doInBackground(Object params[]) {
		return ServerApi.addHit(comment.getName());
	}

	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		super.onPostExecute(success);
		activity.loading = false;
		if (success.booleanValue()) {
			comment.setCount(1 + comment.getCount());
			activity.comments.set(position, comment);
			activity.commentAdapter.setItems(activity.comments);
			activity.commentAdapter.notifyDataSetChanged();
		} else {
			// Every false result shows the already-liked message.
			MyApplication.showToast(activity.getString(R.string.message_comment_already_liked));
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loading = true;
	}

	private int position;
	private NewsEntry comment;
}
