/*
 * Full-screen image viewer: a TouchView is created in code and added to the container, and the
 * back button closes the screen through its listener. When the intent carries a NameValuePair
 * under "data_model", its value is given to ImageLoadTask.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.NameValuePair;
import com.draveTro.wuxi001.model.TouchView;

public class ImageTouchViewer extends Activity {

    private RelativeLayout container;
    private Button backButton;
    TouchView touchView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.touchview);
        super.onCreate(savedInstanceState);

        container = (RelativeLayout) findViewById(R.id.touch_container);
        touchView = new TouchView(this);
        progressBar = (ProgressBar) findViewById(R.id.touch_pb);

        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(new ImageViewerCloseClickListener(this));

        NameValuePair valuePair = (NameValuePair) getIntent()
                .getSerializableExtra("data_model");
        // Without that extra, no load task starts.
        if (valuePair != null) new ImageLoadTask(this)
                .execute(new String[] { valuePair.getValue() });

        // The view is added after the task is launched. The task only receives the activity, so it
        // reaches the view through the touchView field.
        container.addView(touchView);

    }

}
