/*
 * Shows a feedback screen under BackActivity's titled bar, with a single button whose clicks go to
 * FeedBackRateClickListener, which is given this activity.
 */
package com.draveTro.wuxi001.ui;

import android.os.Bundle;
import android.widget.Button;

import com.draveTro.wuxi001.R;

public class FeedBackActivity extends BackActivity {

    final String tag = getClass().getSimpleName();

    private Button feedbackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.feedback);
        super.onCreate(savedInstanceState);
        setTexts(getString(R.string.back), getString(R.string.more_feedback));

        // The button exists only after the layout is set, which happens before super.onCreate in
        // this method.
        feedbackButton = (Button) findViewById(R.id.feedback_button);

        feedbackButton.setOnClickListener(new FeedBackRateClickListener(this));

    }

}
