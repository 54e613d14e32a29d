/*
 * Signs in to Sina Weibo in a WebView and keeps the token from the redirect URL under token_sina.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.PrefUtils;
import com.iCitySuzhou.JniEncode;

/**
 * Sina Weibo sign-in page; WeiboLoginWebClient hands the callback URL, which carries the access
 * token, to handleCallback.
 */
public class WeiboLoginActivity extends Activity {

	final String tag = getClass().getSimpleName();
	View progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_login);
		progressView = findViewById(R.id.progress01);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WeiboLoginWebClient(this));
		webView.loadUrl(JniEncode.a("weibo/sina/oauth2/authorize?redirect_uri=http://www.login-callback.example/sina"));
	}

	final void handleCallback(String url) {
		// The token is read from the query string only. If access_token is absent, null is stored,
		// which removes token_sina, so a later share opens this screen again.
		PrefUtils.putString(this, "token_sina", Uri.parse(url).getQueryParameter("access_token"));
	}
}
