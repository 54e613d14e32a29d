package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.model.PageCallback;

/**
 * Pull-to-refresh callback that reloads favorites by asking the activity for page 0, the first
 * page.
 */
final class FavoriteReloadListener implements PageCallback {

    final FavoriteActivity activity;

    FavoriteReloadListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void reloadFirstPage() {
        activity.loadFavorites(0);
    }
}
