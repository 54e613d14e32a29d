/*
 * Base activity that binds a back button, wired to FinishClickListener, and a title view, logging
 * any lookup failure; setTexts later fills whichever of the two was found.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.Logger;

public class BackActivity extends Activity {
	private Button backButton;
	private TextView titleView;

	/**
	 * The null checks cover views that were not found in onCreate.
	 */
	public final void setTexts(String backText, String title) {
		if (backButton != null) {
			backButton.setText(backText);
		}
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try {
			backButton = (Button) findViewById(R.id.back);
			backButton.setOnClickListener(new FinishClickListener(this));
			titleView = (TextView) findViewById(R.id.id_main_title);
		} catch (Exception exception) {
			Logger.logErrorWithThrowable("", exception.getMessage(), exception);
		}
	}
}
