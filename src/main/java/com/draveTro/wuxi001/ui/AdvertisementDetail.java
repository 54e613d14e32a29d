/*
 * Shows a web page inside the app, with a progress layout displayed until the page is ready.
 * onCreate reads the ADHtml extra as the URL, sets up the WebView, wires the back button, and
 * posts a load runnable to the handler. showWebView is the static helper that swaps the progress
 * layout for the page.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.R;

/**
 * 应用内部打开浏览器
 * 
 */
public class AdvertisementDetail extends BaseActivity {
	final String tag = this.getClass().getSimpleName();
	Handler handler = null;
	WebView webView;
	RelativeLayout progressLayout = null;
	private Button backButton;

	// 隐藏进度条并显示网页
	static void showWebView(AdvertisementDetail detail) {
		// Both views must already be assigned by onCreate before this runs, or it throws.
		detail.progressLayout.setVisibility(android.view.View.GONE);
		detail.webView.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示进度条
		setContentView(R.layout.ad_detail);
		handler = new AdvertisementHandler(this);

		progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// 初始化WebView
		webView = (WebView) findViewById(R.id.WebView_ad);
		WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN layout is applied only from API level 8 (FROYO) onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		String url = bundle.getString("ADHtml");
		
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new BackButtonListener(this));

		AdvertisementLoadThread load = new AdvertisementLoadThread(this, url);
		// Posting queues the load on the handler instead of running it inline during onCreate.
		handler.post(load);

		webView.setWebViewClient(new AdvertisementWebClient(this));
	}
}
