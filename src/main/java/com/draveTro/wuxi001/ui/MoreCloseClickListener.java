package com.draveTro.wuxi001.ui;

import android.view.View;

/**
 * Close button handler that finishes the More screen activity.
 */
final class MoreCloseClickListener implements android.view.View.OnClickListener {

    final MoreActivity activity;

    MoreCloseClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
