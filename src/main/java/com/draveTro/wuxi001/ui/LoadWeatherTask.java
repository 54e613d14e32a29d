/*
 * Background task that fetches the daily weather list, stores it in activity.dailyList and has
 * DailyActivity.showDays render it. activity.requested is true while the task runs. On failure the
 * exception is logged, a fixed toast is shown and any earlier dailyList is kept, but the day
 * container is made visible either way.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

final class LoadWeatherTask extends AsyncTask {

	final DailyActivity activity;

	LoadWeatherTask(DailyActivity activity) {
		this.activity = activity;
	}

	private List loadWeather() {
		List list = null;
		try {
			list = ServerApi.fetchDailyWeather();
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
		}
		return list;
	}

	protected final Object doInBackground(Object params[]) {
		return loadWeather();
	}

	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		activity.progressLayout.setVisibility(View.GONE);
		activity.dayContainer.setVisibility(View.VISIBLE);
		if (list != null) {
			activity.dailyList = list;
			DailyActivity.showDays(activity);
		} else {
			MyApplication.showToast("\u83B7\u53D6\u4E24\u65E5\u5929\u6C14\u5931\u8D25!");
		}
		// requested is cleared on both success and failure.
		activity.requested = false;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.requested = true;
	}
}
