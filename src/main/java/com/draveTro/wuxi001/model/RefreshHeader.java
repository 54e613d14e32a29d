package com.draveTro.wuxi001.model;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The one header a pull-to-refresh list adds of its own: hidden until the list, scrolled to its
 * top, is pulled down; released past the header's height it runs the refresh until
 * onRefreshComplete.
 */
final class RefreshHeader {
	private static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	final LinearLayout view;
	private final TextView text;
	private final AbsListView list;
	private final int height;
	private int state = IDLE;
	private float startY = -1;

	RefreshHeader(Context context, AbsListView list) {
		this.list = list;
		height = (int) (50 * context.getResources().getDisplayMetrics().density);
		view = new LinearLayout(context);
		view.setGravity(Gravity.CENTER);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		view.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		done();
	}

	/** Returns true when this release starts a refresh. */
	boolean onTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = list.getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && list.getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				int top = (int) ((ev.getY() - startY) / 2) - height;
				if (top > -height) {
					state = top >= 0 ? RELEASE : PULL;
					text.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
					text.setVisibility(View.VISIBLE);
					view.setPadding(0, top, 0, 0);
				} else if (state != IDLE) {
					done();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				state = REFRESHING;
				text.setText("正在刷新…");
				view.setPadding(0, 0, 0, 0);
				return true;
			} else if (state == PULL) {
				done();
			}
			break;
		}
		return false;
	}

	void done() {
		state = IDLE;
		text.setVisibility(View.INVISIBLE);
		view.setPadding(0, -height, 0, 0);
	}
}
