/*
 * Makes the comment button visible once an animation on the article screen ends.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;
import android.view.animation.Animation;

final class ArticleAnimationListener implements Animation.AnimationListener {
	final ArticleActivity activity;

	ArticleAnimationListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Showing the button only at onAnimationEnd keeps it hidden while the animation runs.
		activity.showCommentButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
