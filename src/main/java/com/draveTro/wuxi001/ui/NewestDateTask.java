package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.BitmapDateUtils;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

import java.util.Calendar;
import java.util.Date;

/**
 * Fetches the newest paper date for the channel passed as the first parameter, then loads that
 * paper.
 */
public final class NewestDateTask extends AsyncTask {
	final NewsActivity activity;

	public NewestDateTask(NewsActivity newsactivity) {
		super();
		activity = newsactivity;
	}

	private String loadNewestDate(String as[]) {
		String s1;
		try {
			// Any error yields null, which sends onPostExecute down the fallback path.
			s1 = ServerApi.loadUpdateText(as[0]);
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
			s1 = null;
		}
		return s1;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return loadNewestDate((String[]) aobj);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String s = (String) obj;
		super.onPostExecute(s);
		Logger.logInfo(activity.tag, (new StringBuilder("Newest NewsPaper Date: ")).append(s)
				.toString());
		Date date = Calendar.getInstance().getTime();
		String s1 = BitmapDateUtils.formatDate(date);
		Logger.logInfo(activity.tag, (new StringBuilder("Today Date: ")).append(s1).toString());
		if (s == null || s.length() == 0) {
			// Fall back to the latest cached paper, then to today
			String s2 = FileCache.readLatestEntry(activity.flag);
			if (s2 != null)
				activity.loadPaper(s2, false);
			else
				activity.loadPaper(s1, false);
			return;
		}
		// The text is trimmed before comparing, so surrounding whitespace doesn't force a reload.
		String s3 = s.trim();
		// If that date is already shown with pages loaded, no reload happens and only the
		// pull-to-refresh is ended.
		if (s3.equals(activity.currentDate) && activity.papers != null) {
			MyApplication.showToast("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u62a5\u7eb8! ");
			activity.expandList.onRefreshComplete();
		} else {
			activity.loadPaper(s3, false);
		}
	}

}
