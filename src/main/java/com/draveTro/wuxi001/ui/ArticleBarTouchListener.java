/*
 * Hides the article comment bar when a touch on the view it watches is released.
 */
package com.draveTro.wuxi001.ui;

import android.view.MotionEvent;
import android.view.View;

final class ArticleBarTouchListener implements View.OnTouchListener {
	final ArticleActivity activity;

	ArticleBarTouchListener(ArticleActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_UP acts, so a single tap hides the bar once rather than on every move event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.hideCommentBar();
		}

		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still run.
		return false;
	}
}
