/*
 * Fetches one page of favorites off the main thread and merges it into the activity's list.
 * onPreExecute sets activity.loading and shows either the full-screen loading view on the first
 * load or the footer spinner. onPostExecute hides whichever was shown, sets the footer button from
 * the page size, stores the page and clears the loading flag. A page of 0 replaces the list and
 * any other page is appended. The first-load flag is cleared only after its first result has been
 * handled.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

final class FavoriteLoadTask extends AsyncTask {

    private int page;
    private boolean silent;
    final FavoriteActivity activity;

    public FavoriteLoadTask(FavoriteActivity activity, int page) {
        this.activity = activity;
        this.page = 0;
        silent = false;
        this.page = page;
        silent = false;
    }

    /**
     * Returns null on any exception, which onPostExecute treats as a failure rather than an empty
     * page.
     */
    private List fetchPage() {
        List favorites = null;
        try {
            favorites = ServerApi.fetchFavorites(page);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(activity.tag,
                    e.getMessage(), e);
        }
        return favorites;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchPage();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        super.onPostExecute(list);
        // With firstLoad set, the full-screen loading view was shown in onPreExecute; otherwise only
        // the footer progress was shown. Each branch hides the one that was shown.
        if(activity.firstLoad) {
            activity.loadingView.setVisibility(View.GONE);
            activity.favoriteList.setVisibility(View.VISIBLE);
        } else {
            activity.footProgress.setVisibility(View.GONE);
        }
        activity.favoriteList.onRefreshComplete();

        // A result with fewer than 20 entries is taken as the last page. A full page of 20 keeps
        // the button clickable, 7 entries shows the no-more text, and an empty first load shows
        // the empty text instead. Null shows the more text and keeps the button clickable so the
        // user can retry.
        if(list == null) {
            ToastUtil.show(activity.getString(R.string.message_webview_error));
            activity.moreButton.setText(activity.getString(R.string.fav_more));
            activity.moreButton.setClickable(true);
        } else if(list.size() == 0 && activity.firstLoad) {
            activity.moreButton.setText(activity.getString(R.string.fav_empty));
            activity.moreButton.setClickable(false);
        } else if(list.size() < 20) {
            activity.moreButton.setText(activity.getString(R.string.fav_no_more));
            activity.moreButton.setClickable(false);
        } else {
            activity.moreButton.setText(activity.getString(R.string.fav_more));
            activity.moreButton.setClickable(true);
        }
        // On failure the existing list is kept unchanged and is not redrawn.
        if(list != null) {
            if(page == 0) {
                activity.favorites = list;
            } else {
                activity.favorites.addAll(list);
            }
            FavoriteActivity.refreshList(activity);
        }
        if(activity.firstLoad) {
            FavoriteActivity.markFirstLoadDone(activity);
        }
        activity.loading = false;
        activity.adView.loadAd(1, "fav");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.loading = true;
        if(activity.firstLoad) {
            activity.loadingView.setVisibility(View.VISIBLE);
        } else if(!silent) {
            activity.footProgress.setVisibility(View.VISIBLE);
            activity.moreButton.setText("");
        }
    }
}
