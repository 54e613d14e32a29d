package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;
import android.view.View;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.parser.ClientXmlParser;

/**
 * Background task that loads the client XML and parses it into activity.categories. If that yields
 * a list, FashionActivity.addTabs builds the tabs; otherwise the task hides the progress layout
 * and shows a fixed failure toast.
 */
final class LoadFashionTask extends AsyncTask {

	final FashionActivity activity;

	LoadFashionTask(FashionActivity activity) {
		this.activity = activity;
	}

	private Void loadFashion() {
		try {
			String xml = ServerApi.loadClientsXml();
			activity.categories = ClientXmlParser.parse(xml);
		} catch (Exception exception) {
			// a failure leaves categories null and is reported in onPostExecute
		}
		return null;
	}

	protected final Object doInBackground(Object params[]) {
		return loadFashion();
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (activity.categories != null) {
			// The progress layout is not hidden on this path.
			FashionActivity.addTabs(activity);
		} else {
			activity.progressLayout.setVisibility(View.GONE);
			MyApplication.showToast("\u83B7\u53D6\u6570\u636E\u5931\u8D25\uFF01");
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressLayout.setVisibility(View.VISIBLE);
	}
}
