package com.draveTro.wuxi001;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.draveTro.wuxi001.ad.AdListener;
import com.draveTro.wuxi001.ad.AdView;

/**
 * Start screen: the full-screen launch ad ("qdym"), kept 3 seconds when its image is shown; then
 * the main tab screen.
 */
public class LaunchActivity extends Activity implements AdListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch);
		AdView adView = (AdView) findViewById(R.id.launch_ad);
		adView.loadAdWithListener(this);
	}

	@Override
	public void onAdLoaded(boolean loaded) {
		if (loaded) {
			new Handler().postDelayed(new OpenMainRunnable(this), 3000);
		} else {
			openMain();
		}
	}

	void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
