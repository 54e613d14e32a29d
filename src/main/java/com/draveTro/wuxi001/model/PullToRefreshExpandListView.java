package com.draveTro.wuxi001.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView with exactly one header of its own (the pull-to-refresh header). Pulling
 * down past the header and releasing calls the RefreshCallback.
 */
public class PullToRefreshExpandListView extends ExpandableListView {
	private final RefreshHeader header;
	private RefreshCallback callback;

	public PullToRefreshExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new RefreshHeader(context, this);
		addHeaderView(header.view, null, false);
	}

	public void setOnRefreshListener(RefreshCallback callback) {
		this.callback = callback;
	}

	public void onRefreshComplete() {
		header.done();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (callback != null && header.onTouch(ev)) {
			callback.refresh();
		}
		return super.onTouchEvent(ev);
	}
}
