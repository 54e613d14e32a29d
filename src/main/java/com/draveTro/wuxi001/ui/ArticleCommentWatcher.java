/*
 * Swaps the send button's background as the comment is typed, so it looks enabled only at two or
 * more non-whitespace characters.
 */
package com.draveTro.wuxi001.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.StringUtils;

final class ArticleCommentWatcher implements TextWatcher {
	final ArticleActivity activity;

	ArticleCommentWatcher(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String input = s.toString();
		int size = StringUtils.removeWhitespace(input).length();
		// This is the same threshold of 2 that ArticleCommentSubmitListener checks, so "a " stays
		// disabled and "ab" enables.
		if (size >= 2) {
			activity.sendButton
					.setBackgroundResource(R.drawable.comment_send_btn_bg);
		} else {
			activity.sendButton
					.setBackgroundResource(R.drawable.confirm_disabled);
		}
	}
}
