/*
 * Clicking the paper button shows or hides the paper selector on the newspaper screen.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class PaperClickListener implements android.view.View.OnClickListener {
	final NewsPaper paper;

	PaperClickListener(NewsPaper newspaper) {
		paper = newspaper;
	}

	@Override
	public final void onClick(View view) {
		paper.toggleSelector();
	}
}
