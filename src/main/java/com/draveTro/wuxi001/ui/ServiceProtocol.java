package com.draveTro.wuxi001.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.R;

/**
 * 服务条款: shows the terms page (served next to ADContact.html) in a WebView. ServiceProtocolWebClient
 * swaps the progress layout for the page when it is done; the close button returns RESULT_OK.
 */
public class ServiceProtocol extends BaseActivity {
	RelativeLayout progressLayout;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_protocol);
		progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new ServiceProtocolWebClient(this));
		Button closeButton = (Button) findViewById(R.id.back);
		closeButton.setOnClickListener(new ServiceProtocolCloseClickListener(this));
		webView.loadUrl(JniEncode.a("advertisement/android/ServiceProtocol.html"));
	}
}
