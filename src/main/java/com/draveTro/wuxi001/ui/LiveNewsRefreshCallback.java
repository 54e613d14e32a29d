package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.model.PageCallback;

/**
 * Pull-to-refresh callback that sets replaceList so the result replaces the current list, then
 * loads live news from page "0".
 */
final class LiveNewsRefreshCallback implements PageCallback {

    final LiveNewsActivity activity;

    LiveNewsRefreshCallback(LiveNewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void reloadFirstPage() {
        activity.replaceList = true;
        (new LiveNewsLoadTask(activity)).execute(new String[] {"0"});
    }
}
