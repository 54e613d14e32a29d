/*
 * Background task that fetches one comment page for activity.commentId and commentType, starting
 * at the id passed as the first parameter, then updates the list, the adapter and the more button.
 * activity.loading stays set for the whole run, and a progress bar replaces the more button
 * meanwhile. A null result from a failed fetch only shows a failure toast.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

final class LoadCommentsTask extends AsyncTask {

	final CommentActivity activity;

	LoadCommentsTask(CommentActivity activity) {
		this.activity = activity;
	}

	private List loadComments(String params[]) {
		List list = null;
		try {
			String startId = params[0];
			// loaded records whether this request began at "0"; onPostExecute uses it to tell an
			// empty first page from an exhausted later one.
			if (startId.equals("0"))
				activity.loaded = true;
			else
				activity.loaded = false;
			list = ServerApi.fetchCommentList(activity.commentId, activity.commentType, startId);
		}catch (Exception exception) {
			Logger.logErrorWithThrowable("", exception.getMessage(), exception);
		}
		return list;
	}

	protected final Object doInBackground(Object params[]) {
		return loadComments((String[]) params);
	}

	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		activity.progressLayout.setVisibility(View.GONE);
		activity.commentList.setVisibility(View.VISIBLE);
		activity.moreButton.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		activity.commentList.onRefreshComplete();
		if (list == null) {
			MyApplication.showToast(activity.getString(R.string.message_fetch_comment_failed));
		} else {
			// With resumed set, the new page replaces the list; otherwise the page is appended, or
			// it becomes the list when none exists yet.
			if (activity.resumed) {
				activity.comments = list;
			} else if (activity.comments == null) {
				activity.comments = list;
			} else {
				activity.comments.addAll(list);
			}
			activity.commentAdapter.setItems(activity.comments);
			activity.commentAdapter.notifyDataSetChanged();
			// A full page is 10 comments: 0 results on a first request show the no-comments text,
			// fewer than 10 mean no further page, and 10 or more keep the button clickable.
			if (list.size() == 0 && activity.loaded) {
				activity.moreButton.setText(activity.getString(R.string.bottom_no_comment));
				activity.moreButton.setClickable(false);
			} else if (list.size() < 10) {
				activity.moreButton.setText(activity.getString(R.string.bottom_more_no));
				activity.moreButton.setClickable(false);
			} else {
				activity.moreButton.setText(activity.getString(R.string.bottom_more));
				activity.moreButton.setClickable(true);
			}
		}
		// An ad is loaded only for the "My" comment type, after both success and failure.
		if ("My".equals(activity.commentType))
			activity.adView.loadAd(1, "wdpl");
		activity.loading = false;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loading = true;
		activity.moreButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
