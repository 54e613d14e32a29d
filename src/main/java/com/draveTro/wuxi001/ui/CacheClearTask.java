/*
 * Clears the file cache in the background while the More tab's cache button is hidden behind a
 * progress bar. Afterwards it restores the button and recomputes the cache size the activity
 * shows.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.util.FileCache;

final class CacheClearTask extends AsyncTask {

    final MoreTabActivity activity;

    CacheClearTask(MoreTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when FileCache.deleteDir finishes without throwing; any exception is
     * swallowed and yields false.
     */
    private static Boolean clearCache() {
        boolean success = false;
        try {
            FileCache.deleteDir(FileCache.tempDir);
            success = true;
        } catch (Exception ex) {
        }

        return success;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return clearCache();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // The Boolean result is not read here, so the button comes back and the size is recomputed
        // whether or not the delete succeeded.
        activity.cacheButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.updateCacheSize();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.cacheButton.setVisibility(View.INVISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
