/*
 * Fetches comment counts in the background from the two strings it is given and, on success, hands
 * the map to the news list adapter and refreshes it.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.model.ServerApi;

import java.util.HashMap;

public final class MapLoadTask extends AsyncTask {
	final NewsActivity activity;

	public MapLoadTask(NewsActivity newsactivity) {
		super();
		activity = newsactivity;
	}

	private static HashMap loadCounts(String paths[]) {
		HashMap hashmap = null;
		try {
			// Any failure leaves the map null, so onPostExecute leaves the adapter untouched.
			hashmap = ServerApi.loadCommentCounts(paths[0], paths[1]);
		} catch (Exception exception) {
		}
		return hashmap;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return loadCounts((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		HashMap hashmap = (HashMap) obj;
		super.onPostExecute(hashmap);
		if (hashmap != null) {
			activity.adapter.setChildCounts(hashmap);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
