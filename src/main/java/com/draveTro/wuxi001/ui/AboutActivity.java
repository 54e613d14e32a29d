/*
 * Shows the about screen with a back label and title, and routes its two clickable views: one
 * opens the service protocol screen and the other opens the site in an outside viewer.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.draveTro.wuxi001.R;

/**
 * 关于
 */
public class AboutActivity extends BackActivity {
	public void click(View view) {
		if (view.getId() == R.id.about_tiaokuan) {
			Intent intent = new Intent();
			intent.setClass(AboutActivity.this, ServiceProtocol.class);
			startActivity(intent);
		} else if (view.getId() == R.id.about_site) {
			// ACTION_VIEW with a web URI lets the system choose an app to show the page;
			// startActivity throws if no app can handle it.
			Uri uri = Uri.parse("http://www.portal.example");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about);
		super.onCreate(savedInstanceState);

		setTexts(this.getString(R.string.back), this.getString(R.string.more_about));
	}
}
