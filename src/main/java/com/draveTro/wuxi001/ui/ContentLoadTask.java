package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.net.HttpUtils;
import com.draveTro.wuxi001.net.StreamUtil;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

/**
 * Loads the current article's HTML off the UI thread, wraps its body in the template.html asset
 * and shows it in the web view.
 */
final class ContentLoadTask extends AsyncTask
{

    ContentLoadTask(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    /**
     * Returns null if any step throws; the exception is only logged.
     */
    private String loadContent()
    {
        String s = null;
        try
        {
            // Live news is fetched from the server on every load and never cached. The greedy
            // pattern removes everything from the first "<iframe" to the last "</iframe>" on a
            // line, since '.' does not cross line breaks.
            if(activity.category != null && "livenews".equals(activity.category.getKey()))
            {
                s = ServerApi.loadLiveNewsArticle(activity.currentItem.getId());
                s = s.replaceAll("<iframe.*</iframe>", "");
            } else
            {
                String s2 = activity.currentItem.getId();
                String s4 = FileCache.getArticlesDir();
                s = FileCache.readFileText(s4, s2 + ".html");
                // On a cache miss (absent or empty file), the article is fetched from its page
                // path (DetailHtml), or from a built path when that is blank, and then saved.
                if(s == null || s.length() == 0)
                {
                    String s6 = activity.currentItem.getCommentCount();
                    s = HttpUtils.getText(JniEncode.a(StringUtils.isBlank(s6)
                            ? ServerApi.buildHtmlPath(activity.category.getKey(), activity.page.getSummary(), s2) : s6));
                    FileCache.saveEncryptedText(s, s4, s2 + ".html");
                }
                // The size check runs on every non-live load, including cache hits, so the whole
                // directory can be deleted, including the file just saved.
                long l = FileCache.getDirSize(s4);
                Logger.logDebug(activity.className, "Size: " + l);
                // clear the article cache once it grows beyond 5 MB
                if(l > 0x500000L)
                    FileCache.deleteDir(s4);
            }
            // Drops empty paragraphs, including those holding only whitespace.
            if(s != null)
                s = s.replaceAll("<p>\\s*</p>", "");
        }
        catch(Exception exception)
        {
            Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
        }
        return s;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return loadContent();
    }

    protected final void onPostExecute(Object obj)
    {
        String s;
        super.onPostExecute((String)obj);
        s = (String)obj;
        if(s != null)
            try
            {
                String s1 = new String(StreamUtil.readBytes(activity.getResources().getAssets().open("template.html")));
                // The content starts after the ">" that ends the body tag, attributes or not. Without
                // "</body>", substring throws and s stays as the unwrapped page.
                int i = s.indexOf(">", s.indexOf("<body")) + 1;
                s = s1.replace("{NEWS_CONTENT}", s.substring(i, s.lastIndexOf("</body>")));
            }
            catch(Exception exception)
            {
                Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
            }

        // Also runs when s is null, so the article and web view are then given null.
        try
        {
            ((NewsArticle)activity.articles.get(activity.currentIndex)).setPicture(s);
            activity.webView.clearView();
            activity.webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
            // 8 is View.GONE and 0 is View.VISIBLE.
            activity.progressBar.setVisibility(8);
            activity.webView.setVisibility(0);
            activity.previousButton.setVisibility(0);
            activity.nextButton.setVisibility(0);
            activity.scrollToTop();
        }
        catch(Exception exception1)
        {
            Logger.logErrorWithThrowable(activity.className, exception1.getMessage(), exception1);
        }
    }

    /**
     * Hides the web view behind the progress bar until onPostExecute.
     */
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.progressBar.setVisibility(0);
        activity.webView.setVisibility(8);
    }

    protected final void onProgressUpdate(Object aobj[])
    {
        Integer ainteger[] = (Integer[])aobj;
        super.onProgressUpdate(ainteger);
        Logger.logInfo(activity.className, "Process: " + ainteger);
    }

    final ArticleActivity activity;
}
