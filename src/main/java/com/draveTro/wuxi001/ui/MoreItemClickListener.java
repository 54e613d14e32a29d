/*
 * Maps each row position of the More menu to an action. Most rows fill one Intent, either with an
 * activity target or with a view URI, and reach the single startActivity at the end. The share row
 * and the update-check row return early because they start their own work.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.update.VersionChecker;

final class MoreItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MoreActivity activity;

    MoreItemClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        Intent intent = new Intent();
        switch (position) {
        case 0:
            intent.setClass(activity, FavoriteActivity.class);
            break;
        case 1:
            intent.setClass(activity, AdvertisementDetail.class);
            intent.putExtra("ADHtml",
                    JniEncode.a("advertisement/android/ADContact.html"));
            break;
        case 2:
            Uri uri1 = Uri.parse("http://weibo.com/examplenews");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri1);
            break;
        case 3:
            Uri uri2 = Uri.parse("http://weibo.com/1234567890");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri2);
            break;

        case 4:
            // Share row: a plain-text send intent with the share_app string as its body, wrapped
            // in a chooser titled with the activity's title.
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "应用分享");
            intent.putExtra(Intent.EXTRA_TEXT, activity.getResources()
                    .getString(R.string.share_app));
            activity.startActivity(Intent.createChooser(intent,
                    activity.getTitle()));

            return;
        case 5:
            intent.setClass(activity, FeedBackActivity.class);
            break;
        // Update-check row: only when the network is available does it show a toast and start a
        // VersionChecker stored on the activity; without network the click has no effect.
        case 7:
            if (MyApplication.checkNetwork()) {
                MyApplication.showToast("正在检测中...");
                activity.versionChecker = new VersionChecker(activity, true);
                activity.versionChecker.checkForUpdate();
            }

            return;

        // Positions 6 and 8 come after 7 in the switch; the order of cases has no effect because
        // each case ends in break or return.
        case 6:
            intent.setClass(activity, AboutActivity.class);
            break;

        case 8:
            intent.setClass(activity, CommentMyActivity.class);
            break;
        }
        activity.startActivity(intent);
    }
}
