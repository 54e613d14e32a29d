/*
 * Bridges page-load events of the advertisement detail web view back to its screen: a finished
 * load posts message 1 to the detail's handler, and a load error swaps in the bundled error page.
 */
package com.draveTro.wuxi001.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdvertisementWebClient extends WebViewClient {
	final AdvertisementDetail detail;

	AdvertisementWebClient(AdvertisementDetail advertisementdetail) {
		super();
		detail = advertisementdetail;
	}

	@Override
	public final void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		detail.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webview, errorCode, description, failingUrl);
		detail.webView.loadUrl("file:///android_asset/error.html");
	}
}
