package com.draveTro.wuxi001.ui;

import android.view.View;

/**
 * Footer click handler that appends the next page of live news. It clears replaceList so
 * LiveNewsLoadTask adds to the list, and passes the id of the last loaded news item as the page
 * argument.
 */
final class LiveNewsLoadMoreClickListener implements android.view.View.OnClickListener {

    final LiveNewsActivity activity;

    LiveNewsLoadMoreClickListener(LiveNewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.replaceList = false;
        LiveNewsLoadTask task = new LiveNewsLoadTask(activity);
        String pages[] = new String[1];
        pages[0] = String.valueOf(LiveNewsActivity.getLastNewsId(activity.news));
        task.execute(pages);
    }
}
