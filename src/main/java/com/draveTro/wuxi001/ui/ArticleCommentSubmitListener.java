/*
 * Checks a comment before sending it and rejects text that has no non-whitespace characters or
 * only one.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.util.StringUtils;

final class ArticleCommentSubmitListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleCommentSubmitListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The submitted text is the trimmed input, and interior spaces are kept.
		String content = activity.commentEditText.getText().toString().trim();
		// Length rules count only non-whitespace characters, so "a b" counts 2 and is sent as "a
		// b".
		String stripped = StringUtils.removeWhitespace(content);
		if (stripped.length() == 0) {
			MyApplication.showToast(activity.getString(R.string.message_comment_empty));
		} else if (stripped.length() < 2) {
			String message = String.format(activity
					.getString(R.string.message_comment_too_short),
					2);
			ToastUtil.show(message);
		} else {
			// CommentTask gets the trimmed content as its only argument.
			new CommentTask(activity).execute(new String[] { content });
		}

	}
}
