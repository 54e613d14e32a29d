/*
 * Drives the service-protocol web view's display: the progress layout gives way to the page when
 * loading finishes, and a load error or an HTTP authentication request replaces the content with
 * the bundled error page.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;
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
	public final void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		// The progress layout is swapped for the page once loading ends.
		protocol.progressLayout.setVisibility(View.GONE);
		protocol.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webview, errorCode, description, failingUrl);
		protocol.webView.loadUrl("file:///android_asset/error.html");
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpauthhandler,
			String host, String realm) {
		super.onReceivedHttpAuthRequest(webview, httpauthhandler, host, realm);
		// The default handling called first cancels the request; the view then shows the error
		// page instead of asking for credentials.
		protocol.webView.loadUrl("file:///android_asset/error.html");
	}
}
