/*
 * Watches the comment input and swaps the send button's background on every text change, so the
 * button looks disabled until the input holds at least two non-whitespace characters; only the
 * background changes here, not whether the button can be clicked.
 */
package com.draveTro.wuxi001.ui;

import android.text.Editable;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.StringUtils;

final class CommentInputWatcher implements android.text.TextWatcher {

	final CommentMainActivity activity;

	CommentInputWatcher(CommentMainActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {}

	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// Length is counted after StringUtils.removeWhitespace, so "a b" counts 2 and gets the
		// send drawable while " a " counts 1 and gets the disabled one.
		if (StringUtils.removeWhitespace(text.toString()).length() < 2)
			activity.sendButton.setBackgroundResource(R.drawable.confirm_disabled);
		else
			activity.sendButton.setBackgroundResource(R.drawable.comment_send_btn_bg);
	}
}
