/*
 * Pull-to-refresh callback for the rank list: with a network it reloads the rank, passing null;
 * otherwise it only ends the refresh so the indicator is released.
 */
package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.model.PageCallback;
import com.draveTro.wuxi001.util.Logger;

final class RankRefreshCallback implements PageCallback {
	final RankActivity activity;

	RankRefreshCallback(RankActivity rankactivity) {
		activity = rankactivity;
	}

	@Override
	public final void reloadFirstPage() {
		try {
			if (MyApplication.checkNetwork())
				activity.loadRank(null);
			else
				activity.refreshList.onRefreshComplete();
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
		}
	}
}
