/*
 * Loads the current article's HTML in the background and shows it in the activity's web view.
 * Live-news articles are fetched from the server with iframes stripped. Other articles are read
 * from the file cache, and are fetched and saved when that misses. On the UI thread the page body
 * is spliced into the template.html asset, stored on the article at currentIndex, and loaded into
 * the web view. The progress bar is then hidden and the navigation buttons shown. onPreExecute
 * shows the progress bar and hides the web view until that point.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.net.HttpUtils;
import com.draveTro.wuxi001.net.StreamUtil;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

final class ContentLoadTask extends AsyncTask
{

    ContentLoadTask(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    private String loadContent()
    {
        String html = null;
        try
        {
            if(activity.category != null && "livenews".equals(activity.category.getKey()))
            {
                html = ServerApi.loadLiveNewsArticle(activity.currentItem.getId());
                // The pattern is greedy and has no DOTALL flag, so it removes from the first
                // "<iframe" to the last "</iframe>" on a single line. A null reply throws here, is
                // logged, and the method returns null.
                html = html.replaceAll("<iframe.*</iframe>", "");
            } else
            {
                String articleId = activity.currentItem.getId();
                String articlesDir = FileCache.getArticlesDir();
                // The cache is keyed by article id; for example, id 123 reads 123.html from the
                // articles directory.
                html = FileCache.readFileText(articlesDir, articleId + ".html");
                // On a cache miss (absent or empty file), the article is fetched from its page
                // path (DetailHtml), or from a built path when that is blank, and then saved.
                if(html == null || html.length() == 0)
                {
                    String detailPath = activity.currentItem.getCommentCount();
                    html = HttpUtils.getText(JniEncode.a(StringUtils.isBlank(detailPath)
                            ? ServerApi.buildHtmlPath(activity.category.getKey(), activity.page.getSummary(), articleId) : detailPath));
                    FileCache.saveEncryptedText(html, articlesDir, articleId + ".html");
                }
                // The size check runs after every non-live load, hit or miss, so the file just
                // saved can be deleted along with the rest.
                long dirSize = FileCache.getDirSize(articlesDir);
                Logger.logDebug(activity.className, "Size: " + dirSize);
                // clear the article cache once it grows beyond 5 MB
                if(dirSize > 0x500000L)
                    FileCache.deleteDir(articlesDir);
            }
            if(html != null)
                html = html.replaceAll("<p>\\s*</p>", "");
        }
        catch(Exception exception)
        {
            // A failure returns whatever html held when it was thrown: null, or text fetched
            // before a later step failed.
            Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
        }
        return html;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadContent();
    }

    protected final void onPostExecute(Object obj)
    {
        String html;
        super.onPostExecute(obj);
        html = (String)obj;
        if(html != null)
            try
            {
                String template = new String(StreamUtil.readBytes(activity.getResources().getAssets().open("template.html")));
                // The content starts after the ">" that ends the body tag, attributes or not. Without
                // "</body>", substring throws and html stays as the unwrapped page.
                int contentStart = html.indexOf(">", html.indexOf("<body")) + 1;
                html = template.replace("{NEWS_CONTENT}", html.substring(contentStart, html.lastIndexOf("</body>")));
            }
            catch(Exception exception)
            {
                Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
            }

        // Also runs when html is null, so the article and web view are then given null.
        try
        {
            ((NewsArticle)activity.articles.get(activity.currentIndex)).setPicture(html);
            activity.webView.clearView();
            activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            activity.progressBar.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.previousButton.setVisibility(View.VISIBLE);
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.scrollToTop();
        }
        catch(Exception exception)
        {
            Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
    }

    protected final void onProgressUpdate(Object values[])
    {
        Integer progress[] = (Integer[])values;
        super.onProgressUpdate(progress);
        // The array is concatenated as an object reference, not as its values.
        Logger.logInfo(activity.className, "Process: " + progress);
    }

    final ArticleActivity activity;
}
