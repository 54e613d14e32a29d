/*
 * Reloads from start id "0" after setting resumed, which makes LoadCommentsTask replace
 * activity.comments instead of appending to it.
 */
package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.model.PageCallback;

final class CommentRefreshCallback implements PageCallback {

	final CommentActivity activity;

	CommentRefreshCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void reloadFirstPage() {
		activity.resumed = true;
		activity.loadComments("0");
	}
}
