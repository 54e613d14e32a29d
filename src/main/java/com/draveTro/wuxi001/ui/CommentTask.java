package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.widget.TextView;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.PrefUtils;
import com.draveTro.wuxi001.util.StringUtils;

/**
 * The article screen's twin of PostCommentTask: posts the comment bar's text for the current
 * article, then closes the bar.
 */
final class CommentTask extends AsyncTask {

	final ArticleActivity activity;

	CommentTask(ArticleActivity activity) {
		this.activity = activity;
	}

	private Boolean postComment(String params[]) {
		Boolean success = Boolean.valueOf(false);
		try {
			String city = PrefUtils.getPref(activity, "loc_city");
			String district = PrefUtils.getPref(activity, "loc_district");
			if (StringUtils.isBlank(city) || StringUtils.isBlank(district)) {
				city = "\u706B\u661F";
				district = "";
			}
			success = ServerApi.uploadFeedback(activity.currentItem.getId(), params[0], city + district);
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
		}
		return success;
	}

	protected final Object doInBackground(Object params[]) {
		return postComment((String[]) params);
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
		((TextView) activity.progressDialog.findViewById(android.R.id.message)).setTextColor(-1);
	}
}
