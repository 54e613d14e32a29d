/*
 * On click, steps the web view's text size up by one WebSettings.TextSize value, stopping at the
 * last value, and saves the new ordinal under the TextSize preference.
 */
package com.draveTro.wuxi001.ui;

import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;

final class TextSizeIncreaseListener
    implements View.OnClickListener
{

    TextSizeIncreaseListener(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    public final void onClick(View view)
    {
        WebSettings.TextSize textsize = activity.webView.getSettings().getTextSize();
        WebSettings.TextSize sizes[] = WebSettings.TextSize.values();
        int i = textsize.ordinal();
        int j = sizes.length;
        if(i < j - 1)
        {
            // j is reused: it held the value count and now holds the new ordinal. For example,
            // with 5 values, ordinal 2 becomes 3, and reaching 4 disables the enlarge button.
            j = i + 1;
            activity.webView.getSettings().setTextSize(sizes[j]);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("TextSize", j).commit();
            if(j == sizes.length - 1)
                activity.fontEnlargeButton.setEnabled(false);
            activity.fontSmallButton.setEnabled(true);
        }
    }

    final ArticleActivity activity;
}
