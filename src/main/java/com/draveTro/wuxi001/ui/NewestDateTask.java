/*
 * Asks the server for the newest paper date for one code, then picks which date the news screen
 * loads. A failed or empty answer falls back to the latest cached entry and then to today; an
 * answer equal to the date already shown, with papers loaded, only shows a toast and ends the
 * pull-to-refresh.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.BitmapDateUtils;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

import java.util.Calendar;
import java.util.Date;

public final class NewestDateTask extends AsyncTask {
	final NewsActivity activity;

	public NewestDateTask(NewsActivity newsactivity) {
		super();
		activity = newsactivity;
	}

	private String loadNewestDate(String params[]) {
		String date;
		try {
			date = ServerApi.loadUpdateText(params[0]);
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
			// Null here routes onPostExecute to the cache fallback.
			date = null;
		}
		return date;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return loadNewestDate((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String newestDate = (String) obj;
		super.onPostExecute(newestDate);
		Logger.logInfo(activity.tag, (new StringBuilder("Newest NewsPaper Date: ")).append(newestDate)
				.toString());
		Date date = Calendar.getInstance().getTime();
		String today = BitmapDateUtils.formatDate(date);
		Logger.logInfo(activity.tag, (new StringBuilder("Today Date: ")).append(today).toString());
		if (newestDate == null || newestDate.length() == 0) {
			// Fall back to the latest cached paper, then to today
			String cachedDate = FileCache.readLatestEntry(activity.flag);
			if (cachedDate != null)
				activity.loadPaper(cachedDate, false);
			else
				activity.loadPaper(today, false);
			return;
		}
		// Trimmed before comparing, so surrounding whitespace from the server does not make the
		// same date look newer.
		String trimmedDate = newestDate.trim();
		// Both must hold: a matching date with no papers loaded still reloads.
		if (trimmedDate.equals(activity.currentDate) && activity.papers != null) {
			MyApplication.showToast("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u62a5\u7eb8! ");
			activity.expandList.onRefreshComplete();
		} else {
			activity.loadPaper(trimmedDate, false);
		}
	}

}
