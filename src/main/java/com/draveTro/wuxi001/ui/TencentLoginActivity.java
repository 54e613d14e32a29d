/*
 * Signs in to Tencent Weibo in a WebView and stores the token that the redirect URL carries.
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
 * Tencent Weibo sign-in page; TencentLoginWebClient hands the callback URL, which carries the
 * access token, to handleCallbackUrl.
 */
public class TencentLoginActivity extends Activity {

	final String tag = getClass().getSimpleName();
	View progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_login);
		progressView = findViewById(R.id.progress01);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new TencentLoginWebClient(this));
		webView.loadUrl(JniEncode.a("weibo/tencent/oauth2/authorize?redirect_uri=http://www.login-callback.example/tencent"));
	}

	final void handleCallbackUrl(String url) {
		// getQueryParameter reads only the query part of the URL. When it holds no access_token,
		// null is stored, which removes the key, so WeiboShareActivity opens this sign-in again
		// next time.
		PrefUtils.putString(this, "token_tencent", Uri.parse(url).getQueryParameter("access_token"));
	}
}
