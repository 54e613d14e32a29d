/*
 * Fetches one page of live news in the background and updates the activity. The page value arrives
 * as a string and is parsed to an int. The caller sets the activity's replaceList flag before
 * execute, and that flag decides whether the result replaces or extends activity.news. The footer
 * button is hidden behind a spinner during the load and restored afterwards whether or not the
 * fetch succeeded, and the ad view is reloaded each time.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

final class LiveNewsLoadTask extends AsyncTask {

    final LiveNewsActivity activity;

    LiveNewsLoadTask(LiveNewsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A non-numeric page string or a server error is caught and logged, and the method returns
     * null.
     */
    private static List fetchPage(String pages[]) {
        List list = null;
        try {
            list = ServerApi.fetchLiveNews(Integer.parseInt(pages[0]));
        } catch(Exception exception) {
            Logger.logErrorWithThrowable("", exception.getMessage(), exception);
        }
        return list;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchPage((String[])params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List result = (List) obj;
        super.onPostExecute(result);
        activity.progressLayout.setVisibility(View.GONE);
        activity.newsList.setVisibility(View.VISIBLE);
        activity.moreButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        // Ends the pull-to-refresh indicator on both the refresh path and the load-more path.
        activity.newsList.onRefreshComplete();
        if(result != null) {
            // replaceList=true (pull-to-refresh) replaces the list. Otherwise the result is appended,
            // or it becomes the list when none exists yet.
            if(activity.replaceList) {
                activity.news = result;
            } else if(activity.news == null) {
                activity.news = result;
            } else {
                activity.news.addAll(result);
            }
            activity.newsAdapter.setItems(activity.news);
            activity.newsAdapter.notifyDataSetChanged();
            // Fewer than 20 items means there is no further page, so the button is disabled; a
            // full page of 20 keeps it active. On failure the button keeps its previous text and
            // clickability.
            if(result.size() < 20) {
                activity.moreButton.setText(activity.getString(R.string.bottom_more_no));
                activity.moreButton.setClickable(false);
            } else {
                activity.moreButton.setText(activity.getString(R.string.bottom_more));
                activity.moreButton.setClickable(true);
            }
        } else {
            ToastUtil.show("\u83B7\u53D6\u52A8\u6001\u65B0\u95FB\u5931\u8D25!");
        }
        activity.adView.loadAd(1, "livenews");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The footer button is swapped for a spinner while the page loads.
        activity.moreButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
