/*
 * Loads the next page of favorites by passing the id of the last loaded favorite as the page
 * argument to loadFavorites.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class FavoriteLoadMoreClickListener implements View.OnClickListener {

    final FavoriteActivity activity;

    FavoriteLoadMoreClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadFavorites(FavoriteActivity.getLastFavoriteId(activity));
    }
}
