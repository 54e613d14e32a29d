package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.R;

final class TabClickListener implements android.view.View.OnClickListener {
	final NewsPaper paper;

	TabClickListener(NewsPaper newspaper) {
		paper = newspaper;
	}

	@Override
	public final void onClick(View view) {
		// Clicking the selected tab only hides the selector. A switch sets paperSwitchPending so the
		// content is shown once the animation ends.
		if (paper.selectedView.getId() != view.getId()) {
			paper.paperSwitchPending = true;
			paper.foldButton.setImageResource(R.drawable.fold_bt);
			paper.selectPaper(view);
		}
		paper.hideSelector();
	}
}
