package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.util.BitmapDateUtils;
import com.draveTro.wuxi001.util.Logger;

import java.util.Calendar;
import java.util.List;

/**
 * Loads the rank list for the given date, or for the newest date when none is given, and then
 * updates RankActivity's UI.
 */
public final class RankLoadTask extends AsyncTask {

	final RankActivity activity;

	public RankLoadTask(RankActivity rankactivity) {
		super();
		activity = rankactivity;
	}

	private List loadRankList(String as[]) {
		List list = null;
		try {
			String s;
			// Without a date argument, use the newest available date or today
			if (as.length == 0) {
				String s1 = ServerApi.loadUpdateText("WeatherAndTopPage");
				String s2;
				if (s1 == null || s1.length() == 0)
					s2 = BitmapDateUtils.formatDate(Calendar.getInstance().getTime());
				else
					s2 = s1.trim();
				s = s2;
			} else {
				s = as[0];
			}
			list = ServerApi.loadTopPageList(s);
			// selectedDate is set on the background thread, and only if loadTopPageList didn't
			// throw; onPostExecute reads it.
			activity.selectedDate = s;
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return loadRankList((String[]) aobj);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		List list = (List) obj;
		super.onPostExecute(list);
		activity.progressLayout.setVisibility(8);
		activity.refreshList.setVisibility(0);
		activity.refreshList.onRefreshComplete();
		activity.dateButton.setClickable(true);
		activity.leftArrow.setClickable(true);
		activity.rightArrow.setClickable(true);
		// This also runs on failure, when selectedDate still holds its previous value if the load
		// threw.
		activity.dateButton.setText(BitmapDateUtils.formatDateWeekday(activity.selectedDate));
		if (list == null) {
			ToastUtil.show("\u83b7\u53d6\u70b9\u51fb\u6392\u884c\u5931\u8d25!");
		} else {
			activity.rankList = list;
			activity.rankAdapter.setItems(list);
			activity.rankAdapter.notifyDataSetChanged();
		}
		// The ad loads after every attempt, whether it succeeded or failed.
		activity.adView.loadAd(1, "WeatherAndTopPage");
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The controls are disabled while loading and re-enabled in onPostExecute.
		activity.dateButton.setText("\u6b63\u5728\u83b7\u53d6...");
		activity.dateButton.setClickable(false);
		activity.leftArrow.setClickable(false);
		activity.rightArrow.setClickable(false);
	}
}
