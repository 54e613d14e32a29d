package com.draveTro.wuxi001.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener for the favorites screen; its onClick does nothing, so this button starts
 * no deletion.
 */
final class FavoriteCancelListener implements android.content.DialogInterface.OnClickListener {

    final FavoriteActivity activity;

    FavoriteCancelListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
