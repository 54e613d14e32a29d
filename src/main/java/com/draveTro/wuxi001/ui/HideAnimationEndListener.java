/*
 * When the selector's hide animation ends, opens the selected paper if a tab switch is pending or
 * no content is shown yet, clears the pending flag, and shows the fold control again.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationEndListener implements Animation.AnimationListener {
	final NewsPaper paper;

	HideAnimationEndListener(NewsPaper newspaper) {
		paper = newspaper;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (paper.paperSwitchPending || paper.contentContainer.getChildCount() == 0) {
			paper.openPaper(paper.selectedView.getId());
			paper.paperSwitchPending = false;
		}
		paper.setFoldVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
