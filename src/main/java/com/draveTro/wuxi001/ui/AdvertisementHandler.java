/*
 * Turns message codes posted to this Handler into UI actions for the advertisement screen. A
 * worker can post 1 to show the ad WebView, 2 for the load-failure toast or 3 for the success
 * toast. Handling runs on the Handler's looper thread, and any other code is ignored.
 */
package com.draveTro.wuxi001.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AdvertisementHandler extends Handler {
	final AdvertisementDetail detail;

	AdvertisementHandler(AdvertisementDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Codes are checked by value, not in order, so 1 calls the static showWebView with the
		// detail screen.
		switch (msg.what) {
		case 2:
			Toast.makeText(detail, "获取广告失败!", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			AdvertisementDetail.showWebView(detail);
			break;

		case 3:
			Toast.makeText(detail, "获取广告成功!", Toast.LENGTH_SHORT).show();

		default:
			break;
		}
	}
}
