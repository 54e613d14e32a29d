/*
 * Hosts the login web view: pages under the login callback prefix are handed to the activity's
 * handleCallbackUrl and close the screen, while other page loads show the progress view until they
 * finish. Links the page tries to follow are opened outside the app with an ACTION_VIEW intent
 * instead of in this view.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draveTro.wuxi001.util.Logger;

final class TencentLoginWebClient extends WebViewClient {
	final TencentLoginActivity activity;

	TencentLoginWebClient(TencentLoginActivity tencentloginactivity) {
		super();
		activity = tencentloginactivity;
	}

	@Override
	public final void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		activity.progressView.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		Logger.logInfo("WebViewActivity",
				(new StringBuilder("-------------onPageStarted----------------"))
						.append(url).toString());
		// The login callback URL is handled in the app instead of being loaded
		if (url.startsWith("http://www.login-callback.example")) {
			activity.handleCallbackUrl(url);
			// Stops the web view from fetching the callback page once its URL has been handed
			// over.
			webview.stopLoading();
			activity.finish();
		} else {
			super.onPageStarted(webview, url, bitmap);
			activity.progressView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		Logger.logInfo("WebViewActivity",
				(new StringBuilder("-------------shouldOverrideUrlLoading----------------"))
						.append(url).toString());
		try {
			if (url.startsWith("http://www.login-callback.example")) {
				activity.handleCallbackUrl(url);
				activity.finish();
			} else {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
		}
		// Returning true tells the web view not to load the URL itself, whichever branch ran.
		return true;
	}
}
