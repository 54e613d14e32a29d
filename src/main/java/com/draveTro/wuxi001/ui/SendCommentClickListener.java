/*
 * Checks the trimmed comment before posting. With all whitespace removed, an empty result shows
 * the empty-comment toast, and fewer than two characters show the too-short toast with 2 filled
 * in. Otherwise a PostCommentTask posts the trimmed text, not the stripped one.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.util.StringUtils;

final class SendCommentClickListener implements android.view.View.OnClickListener {

	final CommentMainActivity activity;

	SendCommentClickListener(CommentMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String text = activity.commentEdit.getText().toString().trim();
		String stripped = StringUtils.removeWhitespace(text);
		// For example " a b " trims to "a b" and strips to "ab", which passes both checks, and "a
		// b" is what gets sent.
		if (stripped.length() == 0)
			ToastUtil.show(activity.getString(R.string.message_comment_empty));
		else if (stripped.length() < 2)
			ToastUtil.show(String.format(activity.getString(R.string.message_comment_too_short), new Object[] { Integer.valueOf(2) }));
		else
			(new PostCommentTask(activity)).execute(new String[] { text });
	}
}
