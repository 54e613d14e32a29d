/*
 * Runs the news screen's UI updates on the handler's thread, driven by the message codes
 * PageListLoader sends: 1 shows the page list, 2 refreshes one group, 3 ends a successful load and
 * 4 ends a failed one.
 */
package com.draveTro.wuxi001.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.data.DataCenter;
import com.draveTro.wuxi001.util.BitmapDateUtils;

import java.util.Calendar;

final class NewsActivityHandler extends Handler {
	final NewsActivity activity;

	NewsActivityHandler(NewsActivity newsactivity) {
		super();
		activity = newsactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;

		case 1:
			activity.showPaperList();
			break;

		case 2:
			// Collapsing and then expanding the group at index arg1 makes it re-expand with the
			// items just set on its section.
			activity.expandList.collapseGroup(message.arg1);
			activity.expandList.expandGroup(message.arg1);
			break;

		case 3:
			activity.loading = false;
			activity.dateSelectButton.setText(BitmapDateUtils.formatDateWeekday(activity.currentDate));
			activity.dateSelectButton.setClickable(true);
			activity.leftArrow.setVisibility(View.VISIBLE);
			activity.rightArrow.setVisibility(View.VISIBLE);
			activity.loadMap();
			// Only the success path records the date as loaded, calling updateStatus with true.
			DataCenter.updateStatus(activity.flag, activity.currentDate, true);
			activity.expandList.onRefreshComplete();
			break;

		case 4:
			activity.loading = false;
			MyApplication.showToast("\u83b7\u53d6\u62a5\u7eb8\u5931\u8d25\u6216\u8005\u62a5\u7eb8\u4e0d\u5b58\u5728!");
			// A failed first load has no date yet, so today is used for the button label.
			if (activity.currentDate == null) {
				Calendar calendar = Calendar.getInstance();
				activity.currentDate = BitmapDateUtils.formatDate(calendar.getTime());
			}
			activity.dateSelectButton.setText(BitmapDateUtils.formatDateWeekday(activity.currentDate));
			activity.dateSelectButton.setClickable(true);
			activity.leftArrow.setVisibility(View.VISIBLE);
			activity.rightArrow.setVisibility(View.VISIBLE);
			activity.loadMap();
			activity.expandList.onRefreshComplete();
			break;
		}
	}
}
