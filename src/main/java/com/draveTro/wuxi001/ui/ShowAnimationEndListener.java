/*
 * When the selector's show animation ends, opens the selected paper only if the content container
 * is still empty, so a paper already shown is not reopened.
 */
package com.draveTro.wuxi001.ui;

import android.view.animation.Animation;

final class ShowAnimationEndListener implements Animation.AnimationListener {
	final NewsPaper paper;

	ShowAnimationEndListener(NewsPaper newspaper) {
		paper = newspaper;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (paper.contentContainer.getChildCount() == 0)
			paper.openPaper(paper.selectedView.getId());
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
