package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draveTro.wuxi001.util.Logger;

/**
 * Catches the login callback URL; every other link followed in the page opens in an external
 * viewer.
 */
final class TencentLoginWebClient extends WebViewClient {
	final TencentLoginActivity activity;

	TencentLoginWebClient(TencentLoginActivity tencentloginactivity) {
		super();
		activity = tencentloginactivity;
	}

	@Override
	public final void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		activity.progressView.setVisibility(8);
	}

	@Override
	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		Logger.logInfo("WebViewActivity",
				(new StringBuilder("-------------onPageStarted----------------"))
						.append(s).toString());
		// The login callback URL is handled in the app instead of being loaded
		if (s.startsWith("http://www.login-callback.example")) {
			activity.handleCallbackUrl(s);
			// Loading stops so the callback URL itself isn't fetched before the activity closes.
			webview.stopLoading();
			activity.finish();
		} else {
			super.onPageStarted(webview, s, bitmap);
			activity.progressView.setVisibility(0);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		Logger.logInfo("WebViewActivity",
				(new StringBuilder("-------------shouldOverrideUrlLoading----------------"))
						.append(s).toString());
		try {
			if (s.startsWith("http://www.login-callback.example")) {
				activity.handleCallbackUrl(s);
				activity.finish();
			} else {
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
			}
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
		}
		// Returning true keeps the WebView from loading any URL passed here; the callback handler
		// or an external viewer takes it instead.
		return true;
	}
}
