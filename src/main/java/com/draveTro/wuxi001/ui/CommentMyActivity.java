/*
 * Shows the user's own comments: a titled screen with a back button, whose frame embeds a
 * CommentActivity started with TYPE "My" under the local id "My". No "ID" extra is set, so the
 * embedded activity reads null for it.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draveTro.wuxi001.R;

public class CommentMyActivity extends BaseActivityGroup {
    private FrameLayout contentFrame;

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_my);

        TextView titleTextView = (TextView) findViewById(R.id.id_main_title);
        titleTextView.setText(getString(R.string.menu_my_comments));

        Button closeButton = (Button) findViewById(R.id.back);
        // The close listener is given this activity, and back presses also simply finish it.
        closeButton.setOnClickListener(new CloseClickListener(this));

        contentFrame = (FrameLayout) findViewById(R.id.id_comment_my_content);

        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("TYPE", "My");

        // The frame is cleared before the embedded view is added, so it never holds more than one
        // view.
        contentFrame.removeAllViews();
        contentFrame.addView(startLocalActivity("My",
                intent));
    }


}
