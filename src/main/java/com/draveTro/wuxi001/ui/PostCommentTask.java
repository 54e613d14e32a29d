/*
 * Posts a comment in the background for CommentMainActivity and reports the result. postComment
 * builds a location string from the stored city and district preferences and sends it with the
 * text to ServerApi.uploadFeedback; as a static method it needs no task instance. The progress
 * dialog is shown before the request and dismissed after it. On success the input and the stored
 * draft are cleared, and the keyboard is hidden in both outcomes.
 */
package com.draveTro.wuxi001.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.PrefUtils;
import com.draveTro.wuxi001.util.StringUtils;

final class PostCommentTask extends AsyncTask {

	final CommentMainActivity activity;

	PostCommentTask(CommentMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false if anything throws. CommentTask posts the article screen's comments through it.
	 */
	static Boolean postComment(Context context, String commentId, String params[]) {
		Boolean success = Boolean.valueOf(false);
		try {
			String content = params[0];
			String city = PrefUtils.getPref(context, "loc_city");
			String district = PrefUtils.getPref(context, "loc_district");
			// If either part is blank, both are replaced: the city by a fixed fallback string and
			// the district by an empty string, so a half-filled location is never sent.
			if (StringUtils.isBlank(city) || StringUtils.isBlank(district)) {
				city = "\u706B\u661F";
				district = "";
			}
			// City and district are joined with no separator, so "A" and "B" give "AB".
			success = ServerApi.uploadFeedback(commentId, content, (new StringBuilder(String.valueOf(city))).append(district).toString());
		} catch (Exception exception) {
			Logger.logErrorWithThrowable("", exception.getMessage(), exception);
		}
		return success;
	}

	protected final Object doInBackground(Object params[]) {
		return postComment(activity, activity.commentId, (String[]) params);
	}

	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		super.onPostExecute(success);
		activity.progressDialog.dismiss();
		if (success.booleanValue()) {
			activity.commentEdit.setText("");
			PrefUtils.setPref(activity, "stored_comment", "");
			MyApplication.showToast(activity.getString(R.string.message_comment_succeed));
		} else {
			MyApplication.showToast(activity.getString(R.string.message_comment_failed));
		}
		InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmethodmanager.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
		((TextView) activity.progressDialog.findViewById(android.R.id.message)).setTextColor(Color.WHITE);
	}
}
