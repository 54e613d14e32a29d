/*
 * Background task that loads the fashion XML for activity.categoryId, parses it into
 * activity.contents and hands the contents to the pager adapter, with the progress layout shown
 * while it runs. If loading or parsing throws, contents keep their earlier value, and a null
 * result leaves the pager unchanged. The 0/-1 status from loadFashionData is discarded.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.parser.FashionXmlParser;

final class LoadFashionDataTask extends AsyncTask {

	final FashionContentActivity activity;

	LoadFashionDataTask(FashionContentActivity activity) {
		this.activity = activity;
	}

	private int loadFashionData() {
		try {
			String xml = ServerApi.loadFashionXml(activity.categoryId);
			activity.contents = FashionXmlParser.parse(xml);
		} catch (Exception exception) {
			return -1;
		}
		if (activity.contents != null) {
			return 0;
		} else {
			return -1;
		}
	}

	protected final Object doInBackground(Object params[]) {
		loadFashionData();
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.progressLayout.setVisibility(View.GONE);
		if (activity.contents != null) {
			activity.pageAdapter.setItems(activity.contents);
			// refresh the pages after the new items
			activity.pageAdapter.notifyDataSetChanged();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressLayout.setVisibility(View.VISIBLE);
	}
}
