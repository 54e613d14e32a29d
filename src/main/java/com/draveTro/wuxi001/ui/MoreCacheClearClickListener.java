package com.draveTro.wuxi001.ui;

import android.view.View;

/**
 * Starts a new CacheClearTask on each click; that task hides this button while it runs.
 */
final class MoreCacheClearClickListener implements View.OnClickListener {

    final MoreTabActivity activity;

    MoreCacheClearClickListener(MoreTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new CacheClearTask(activity).execute(new String[0]);
    }
}
