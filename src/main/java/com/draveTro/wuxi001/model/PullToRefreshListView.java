package com.draveTro.wuxi001.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with exactly one header of its own (the pull-to-refresh header), so row positions
 * start after it. Pulling down past the header and releasing calls the PageCallback.
 */
public class PullToRefreshListView extends ListView {
	private final RefreshHeader header;
	private PageCallback callback;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new RefreshHeader(context, this);
		addHeaderView(header.view, null, false);
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setOnRefreshListener(PageCallback callback) {
		this.callback = callback;
	}

	public void onRefreshComplete() {
		header.done();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (callback != null && header.onTouch(ev)) {
			callback.reloadFirstPage();
		}
		return super.onTouchEvent(ev);
	}
}
