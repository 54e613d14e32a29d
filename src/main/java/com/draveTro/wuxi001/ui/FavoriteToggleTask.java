/*
 * Adds the given article to the user's favorites on the server when the activity's state is 0, and
 * removes it for any other state. When the call reports true, the collect button image and state
 * flip and a confirming toast is shown. Otherwise a failure toast is shown and state stays as it
 * was.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.model.ToastUtil;

final class FavoriteToggleTask extends AsyncTask
{

    public FavoriteToggleTask(ArticleActivity articleactivity, String articleId)
    {
        super();
        activity = articleactivity;
        this.articleId = articleId;
    }

    protected final Object doInBackground(Object params[])
    {
        // state is read here on the background thread and again in onPostExecute, so it must not
        // change in between for the server action and the UI update to agree.
        if(activity.state == 0)
            return Boolean.valueOf(ServerApi.addFavorite(articleId));
        else
            return Boolean.valueOf(ServerApi.removeFavorite(articleId));
    }

    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        // The button, state and toast change only once the server has done it. Until then, state
        // still holds the pre-click value.
        if(!Boolean.TRUE.equals(obj))
        {
            ToastUtil.show("收藏操作失败!");
        } else if(activity.state == 0)
        {
            activity.collectButton.setImageResource(R.drawable.news_collect_yes);
            activity.state = 1;
            ToastUtil.show("\u6587\u7AE0\u6536\u85CF\u6210\u529F!");
        } else
        {
            activity.collectButton.setImageResource(R.drawable.news_collect_no);
            activity.state = 0;
            ToastUtil.show("\u6587\u7AE0\u5DF2\u4ECE\u6536\u85CF\u5217\u8868\u4E2D\u5220\u9664!");
        }
    }

    final ArticleActivity activity;
    private String articleId;
}
