/*
 * When the animation ends, hides the FashionActivity's progress layout and checks id 0 in its tab
 * group; start and repeat events are ignored.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;
import android.view.animation.Animation;

final class FashionTabAnimationListener implements android.view.animation.Animation.AnimationListener {

	final FashionActivity activity;

	FashionTabAnimationListener(FashionActivity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.tabGroup.check(0);
	}

	public final void onAnimationRepeat(Animation animation) {}

	public final void onAnimationStart(Animation animation) {}
}
