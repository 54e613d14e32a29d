package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.parser.XmlParseException;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

/**
 * Loads the daily air-quality list off the main thread and shows a progress layout while it runs.
 */
final class PmLoadTask extends AsyncTask {
	final WeatherPm25 activity;

	PmLoadTask(WeatherPm25 activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the worker thread; onPostExecute hands the result to the activity's pm25Items.
	 */
	private List loadPmList() {
		List pm25Items = null;
		try {
			Logger.logInfo(activity.tag, "-----------get PM2.5 list----------");
			// The city code is fixed; no other city is ever requested.
			String cityCode = "WUXISHI";
			pm25Items = ServerApi.fetchDailyAirQuality(cityCode);
		} catch (XmlParseException ex) {
			Logger.logErrorWithThrowable(activity.tag, ex.getMessage(), ex);
		}

		return pm25Items;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadPmList();
	}

	@Override
	protected void onPostExecute(Object result) {
		List pm25Items = (List) result;
		super.onPostExecute(pm25Items);
		// The progress layout is hidden whether or not the load succeeded.
		activity.progressLayout.setVisibility(View.GONE);
		// A null list means the load failed, so the list is left as it was.
		if (pm25Items != null) {
			activity.pm25Items = pm25Items;
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressLayout.setVisibility(View.VISIBLE);
	}
}
