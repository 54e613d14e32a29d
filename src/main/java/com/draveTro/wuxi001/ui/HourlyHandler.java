/*
 * Handles on the main thread the status messages sent by HourlyLoadThread. A message with what 1
 * shows the fetched hours in the list, and what 4 reports a failed fetch with a toast.
 */
package com.draveTro.wuxi001.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draveTro.wuxi001.MyApplication;

final class HourlyHandler extends Handler {

    final HourlyActivity activity;

    HourlyHandler(HourlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
        // 1 means data is ready: hide the progress view, show the hour list, and rebind the
        // adapter.
        case 1:
            activity.progressLayout.setVisibility(View.GONE);
            activity.hourLayout.setVisibility(View.VISIBLE);
            activity.hourlyAdapter.setItems(activity.hours);
            activity.hourlyAdapter.notifyDataSetChanged();
            break;

        case 4:
            MyApplication.showToast("\u83B7\u53D624\u5C0F\u65F6\u5929\u6C14\u5931\u8D25!");
            break;
        }
        // Runs after every message, including any what other than 1 or 4, so the activity's
        // loading state ends whatever the outcome.
        HourlyActivity.finishLoading(activity);
    }
}
