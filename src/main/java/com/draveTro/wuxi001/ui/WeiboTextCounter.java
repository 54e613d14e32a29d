/*
 * Shows how many characters remain of the 140 allowed in the share text, switching to a red
 * overflow message when the limit is passed.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.draveTro.wuxi001.R;

final class WeiboTextCounter implements TextWatcher {
	final WeiboShareActivity activity;

	WeiboTextCounter(WeiboShareActivity activity) {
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
		// characters left of the 140 allowed
		int remain = 140
				- activity.contentEdit.getText().length();
		// At 150 characters remain is -10, so weibo_font_out gets "10" in red. At 100 characters
		// weibo_font_in gets "40" in black, and exactly 140 shows "0" in black.
		if (remain < 0) {
			String format = activity
					.getString(R.string.weibo_font_out);
			// Math.abs turns the overflow into a positive count, so the format string never shows
			// a minus sign.
			String size = String.valueOf(Math.abs(remain));
			String content = String.format(format, size);
			activity.sizeView.setText(content);
			activity.sizeView.setTextColor(Color.RED);
		} else {
			String format = activity
					.getString(R.string.weibo_font_in);
			String size = String.valueOf(Math.abs(remain));
			String content = String.format(format, size);
			activity.sizeView.setText(content);
			activity.sizeView.setTextColor(Color.BLACK);
		}
	}

}
