/*
 * Fetches the current article's comment count in the background and sets the activity's comment
 * button from it on the UI thread. The count arrives in the returned Banner's image-URL field.
 * Null or "0" enables comments with the first-comment label, "-1" disables them and keeps the same
 * label, and any other value is shown through the comment_count format string.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.Banner;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.parser.XmlParseException;

final class CommentCountTask extends AsyncTask
{

    private CommentCountTask(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    /**
     * The byte argument is ignored; it only gives a package-visible way to reach the private
     * constructor.
     */
    CommentCountTask(ArticleActivity articleactivity, byte byte0)
    {
        this(articleactivity);
    }

    private Banner loadComments()
    {
        String articleId = activity.currentItem.getId();
        Banner banner = null;
        try
        {
            // A parse failure leaves banner null, which onPostExecute treats the same as a count
            // of "0".
            banner = ServerApi.fetchCommNumber(articleId);
        }
        catch(XmlParseException xmlparseexception) { }
        return banner;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadComments();
    }

    protected final void onPostExecute(Object obj)
    {
        Banner banner;
        super.onPostExecute(obj);
        banner = (Banner)obj;
        if(banner == null || banner.getImageUrl() == null || "0".equals(banner.getImageUrl()))
        {
            activity.enableComments();
            activity.showCommentButton.setText(activity.getString(R.string.btn_comment_first));
            return;
        }
        if("-1".equals(banner.getImageUrl()))
        {
            activity.disableComments();
            activity.showCommentButton.setText(activity.getString(R.string.btn_comment_first));
        } else
        {
            activity.enableComments();
            activity.showCommentButton.setText(activity.getString(R.string.comment_count, new Object[] {
                banner.getImageUrl()
            }));
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    final ArticleActivity activity;
}
