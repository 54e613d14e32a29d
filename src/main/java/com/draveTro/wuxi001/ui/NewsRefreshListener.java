package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.util.Logger;

/**
 * Pull-to-refresh callback for the news list that reloads the currently shown date, passing true
 * as the second loadPaper argument.
 */
final class NewsRefreshListener implements com.draveTro.wuxi001.model.RefreshCallback {

    final NewsActivity activity;

    NewsRefreshListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        try {
            if (MyApplication.checkNetwork()) {
                activity.loadPaper(activity.currentDate, true);
            } else {
                activity.expandList.onRefreshComplete();
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(activity.tag,
                    e.getMessage(), e);
        }
    }
}
