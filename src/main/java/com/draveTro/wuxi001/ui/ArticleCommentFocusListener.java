/*
 * Opens the comment bar for typing when the activity is not animating, and otherwise shows a toast
 * that commenting is disabled.
 */
package com.draveTro.wuxi001.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;

final class ArticleCommentFocusListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleCommentFocusListener(ArticleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.animating) {
			MyApplication.showToast(activity
					.getString(R.string.message_comment_disabled));
		} else {
			activity.showCommentBar();
			// Focus goes to the edit text first, because showSoftInput attaches the keyboard to
			// that view.
			activity.commentEditText.requestFocus();
			InputMethodManager inputMgr = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED asks for the keyboard even though the user did not tap the field itself.
			inputMgr.showSoftInput(activity.commentEditText,
					InputMethodManager.SHOW_FORCED);
		}
	}
}
