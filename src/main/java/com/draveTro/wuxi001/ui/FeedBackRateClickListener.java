/*
 * Opens the store details page for this app by building a market: URI from the application's
 * package name and firing an ACTION_VIEW intent.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draveTro.wuxi001.util.Logger;

final class FeedBackRateClickListener implements android.view.View.OnClickListener {

    final FeedBackActivity activity;

    FeedBackRateClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            String url = "market://details?id="
                    + activity.getApplication().getPackageName();
            Logger.logDebug(activity.tag, "Feedback URL: " + url);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(activity.tag,
                    e.getMessage(), e);
        }
    }
}
