/*
 * On click, steps the web view's text size down by one WebSettings.TextSize value, stopping at the
 * first value, and saves the new ordinal under the TextSize preference.
 */
package com.draveTro.wuxi001.ui;

import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;

final class TextSizeDecreaseListener
    implements View.OnClickListener
{

    TextSizeDecreaseListener(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    public final void onClick(View view)
    {
        WebSettings.TextSize textsize = activity.webView.getSettings().getTextSize();
        WebSettings.TextSize sizes[] = WebSettings.TextSize.values();
        int i = textsize.ordinal();
        if(i > 0)
        {
            i--;
            activity.webView.getSettings().setTextSize(sizes[i]);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("TextSize", i).commit();
            // Reaching ordinal 0 disables the shrink button, and any step down re-enables the
            // enlarge button.
            if(i == 0)
                activity.fontSmallButton.setEnabled(false);
            activity.fontEnlargeButton.setEnabled(true);
        }
    }

    final ArticleActivity activity;
}
