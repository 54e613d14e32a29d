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
	 * Runs on the worker thread and stores the result straight into the activity's pm25Items.
	 */
	private List loadPmList() {
		try {
			Logger.logInfo(activity.tag, "-----------get PM2.5 list----------");
			// The city code is fixed; no other city is ever requested.
			String cityCode = "WUXISHI";
			activity.pm25Items = ServerApi.fetchDailyAirQuality(cityCode);
		} catch (XmlParseException ex) {
			Logger.logErrorWithThrowable(activity.tag, ex.getMessage(), ex);
		}

		return activity.pm25Items;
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
		// A null list means nothing was ever loaded, so the list is not refreshed.
		if (pm25Items != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressLayout.setVisibility(View.VISIBLE);
	}
}
