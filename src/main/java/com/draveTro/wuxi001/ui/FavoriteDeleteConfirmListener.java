/*
 * On confirmation, starts a FavoriteDeleteTask for the favorite id captured at construction,
 * passing the id as a string together with the list position to remove afterwards.
 */
package com.draveTro.wuxi001.ui;

import android.content.DialogInterface;

final class FavoriteDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    private final long favoriteId;
    /**
     * Index into activity.favorites that FavoriteDeleteTask drops once the server call returns.
     */
    private final int position;
    final FavoriteActivity activity;

    FavoriteDeleteConfirmListener(FavoriteActivity activity, long favoriteId, int position) {
        this.activity = activity;
        this.favoriteId = favoriteId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        (new FavoriteDeleteTask(activity, String.valueOf(favoriteId), position)).execute(new Void[0]);
    }

}
