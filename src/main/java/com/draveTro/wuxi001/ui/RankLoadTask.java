/*
 * Loads the click-ranking list for one date in the background and refreshes the rank screen with
 * it. onPreExecute locks the date button and arrows and shows a loading label; onPostExecute
 * unlocks them, shows the chosen date, fills the adapter or shows a toast on failure, and reloads
 * the ad in both cases.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.util.BitmapDateUtils;
import com.draveTro.wuxi001.util.Logger;

import java.util.Calendar;
import java.util.List;

public final class RankLoadTask extends AsyncTask {

	final RankActivity activity;

	public RankLoadTask(RankActivity rankactivity) {
		super();
		activity = rankactivity;
	}

	private List loadRankList(String params[]) {
		List list = null;
		try {
			String date;
			// Without a date argument, use the newest available date or today
			if (params.length == 0) {
				String newestDate = ServerApi.loadUpdateText("WeatherAndTopPage");
				if (newestDate == null || newestDate.length() == 0)
					date = BitmapDateUtils.formatDate(Calendar.getInstance().getTime());
				else
					date = newestDate.trim();
			} else {
				date = params[0];
			}
			list = ServerApi.loadTopPageList(date);
			// selectedDate changes only after the list call returns, so a failed load keeps the
			// old date for the label and the arrows.
			activity.selectedDate = date;
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return loadRankList((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		List list = (List) obj;
		super.onPostExecute(list);
		activity.progressLayout.setVisibility(View.GONE);
		activity.refreshList.setVisibility(View.VISIBLE);
		activity.refreshList.onRefreshComplete();
		activity.dateButton.setClickable(true);
		activity.leftArrow.setClickable(true);
		activity.rightArrow.setClickable(true);
		activity.dateButton.setText(BitmapDateUtils.formatDateWeekday(activity.selectedDate));
		// A null list keeps the previous items in both the adapter and rankList.
		if (list == null) {
			ToastUtil.show("\u83b7\u53d6\u70b9\u51fb\u6392\u884c\u5931\u8d25!");
		} else {
			activity.rankList = list;
			activity.rankAdapter.setItems(list);
			activity.rankAdapter.notifyDataSetChanged();
		}
		activity.adView.loadAd(1, "WeatherAndTopPage");
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// This label is replaced by the selected date in onPostExecute whether or not the load
		// worked.
		activity.dateButton.setText("\u6b63\u5728\u83b7\u53d6...");
		activity.dateButton.setClickable(false);
		activity.leftArrow.setClickable(false);
		activity.rightArrow.setClickable(false);
	}
}
