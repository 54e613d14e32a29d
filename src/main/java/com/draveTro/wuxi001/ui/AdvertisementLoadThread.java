/*
 * Loads the given URL into the AdvertisementDetail's web view on a separate thread; if that
 * throws, the exception is logged under the activity's tag and message 2 is sent to its handler.
 */
package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.util.Logger;

final class AdvertisementLoadThread extends Thread {

	final AdvertisementDetail activity;
	private final String url;

	AdvertisementLoadThread(AdvertisementDetail activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public final void run() {
		super.run();
		try {
			activity.webView.loadUrl(url);
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
			activity.handler.sendEmptyMessage(2);
		}
	}
}
