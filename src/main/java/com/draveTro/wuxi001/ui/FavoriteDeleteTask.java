/*
 * Removes a favorite on the server in the background, then drops the matching row from the
 * activity's list and redraws it.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.model.ServerApi;

final class FavoriteDeleteTask extends AsyncTask {

    private String favoriteId;
    private int position;
    final FavoriteActivity activity;

    public FavoriteDeleteTask(FavoriteActivity activity, String favoriteId, int position) {
        this.activity = activity;
        this.favoriteId = favoriteId;
        this.position = position;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        ServerApi.removeFavorite(favoriteId);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // The range check keeps a stale position from throwing, for example 5 when only 3
        // favorites remain; the list is redrawn either way.
        if (position >= 0 && position < activity.favorites.size()) {
            activity.favorites.remove(position);
        }
        FavoriteActivity.refreshList(activity);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
