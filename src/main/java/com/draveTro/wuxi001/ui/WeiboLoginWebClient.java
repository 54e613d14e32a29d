/*
 * Runs the Weibo login WebView and catches the login callback URL. While ordinary pages load, a
 * progress view is shown and then hidden. When a URL begins with the callback prefix, it goes to
 * handleCallback and the activity closes.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draveTro.wuxi001.util.Logger;

final class WeiboLoginWebClient extends WebViewClient {
	final WeiboLoginActivity activity;

	WeiboLoginWebClient(WeiboLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressView.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.logInfo("WebViewActivity",
				"-------------onPageStarted----------------" + url);
		// Checking here catches the callback even when it arrives as a redirect that skips
		// shouldOverrideUrlLoading, and stopLoading keeps it from loading.
		if (!url.startsWith("http://www.login-callback.example")) {
			super.onPageStarted(view, url, favicon);
			activity.progressView.setVisibility(View.VISIBLE);
		} else {
			activity.handleCallback(url);
			view.stopLoading();
			activity.finish();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.logInfo("WebViewActivity",
				"-------------shouldOverrideUrlLoading----------------" + url);
		try {
			if (url.startsWith("http://www.login-callback.example")) {
				activity.handleCallback(url);
				activity.finish();
			} else {
				// Links that are not the callback open in an external viewer through ACTION_VIEW
				// rather than in this WebView.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse(url)));
			}
		} catch (Exception ex) {
			Logger.logErrorWithThrowable(activity.tag, ex.getMessage(), ex);
		}

		// Returning true means the WebView itself never loads any URL passed here.
		return true;

	}
}
