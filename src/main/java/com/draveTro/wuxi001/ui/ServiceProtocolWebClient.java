package com.draveTro.wuxi001.ui;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ServiceProtocolWebClient extends WebViewClient {
	final ServiceProtocol protocol;

	ServiceProtocolWebClient(ServiceProtocol serviceprotocol) {
		super();
		protocol = serviceprotocol;
	}

	@Override
	public final void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		// 8 is GONE and 0 is VISIBLE, so the progress layout is swapped for the page once loading
		// ends.
		protocol.progressLayout.setVisibility(8);
		protocol.webView.setVisibility(0);
	}

	@Override
	public final void onReceivedError(WebView webview, int i, String s, String s1) {
		super.onReceivedError(webview, i, s, s1);
		protocol.webView.loadUrl("file:///android_asset/error.html");
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpauthhandler,
			String s, String s1) {
		// After the default handling, the bundled error page is shown in place of the protected
		// page.
		super.onReceivedHttpAuthRequest(webview, httpauthhandler, s, s1);
		protocol.webView.loadUrl("file:///android_asset/error.html");
	}
}
