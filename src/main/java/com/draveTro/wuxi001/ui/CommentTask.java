package com.draveTro.wuxi001.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.TextView;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;

/**
 * The article screen's twin of PostCommentTask: posts the comment bar's text for the current
 * article, then closes the bar.
 */
final class CommentTask extends AsyncTask {

	final ArticleActivity activity;

	CommentTask(ArticleActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[]) {
		return PostCommentTask.postComment(activity, activity.currentItem.getId(), (String[]) params);
	}

	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		super.onPostExecute(success);
		activity.progressDialog.dismiss();
		if (success.booleanValue()) {
			activity.commentEditText.setText("");
			MyApplication.showToast(activity.getString(R.string.message_comment_succeed));
		} else {
			MyApplication.showToast(activity.getString(R.string.message_comment_failed));
		}
		activity.hideSoftInputAndCommentBar();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
		((TextView) activity.progressDialog.findViewById(android.R.id.message)).setTextColor(Color.WHITE);
	}
}
