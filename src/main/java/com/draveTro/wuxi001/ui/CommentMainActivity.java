/*
 * Hosts a comment input above a frame whose content is an embedded CommentActivity. The embedded
 * activity is started through startLocalActivity with this screen's comment id and a TYPE of
 * "Time" or "Hits", picked by two radio buttons. The text watcher and the send listener are given
 * this activity, and the progress dialog is prepared with a sending message. Typed text that has
 * not been sent is kept in PrefUtils under "stored_comment" when state is saved, and put back into
 * the edit box when state is restored.
 */
package com.draveTro.wuxi001.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.PrefUtils;

public class CommentMainActivity extends BaseActivityGroup {
    String commentId = null;
    private FrameLayout contentFrame;
    EditText commentEdit;
    Button sendButton;
    ProgressDialog progressDialog;
    private String category = null;
    private boolean disabled = false;

    private TextWatcher textWatcher = new CommentInputWatcher(this);

    private View.OnClickListener sendClickListener = new SendCommentClickListener(this);

    /**
     * The tab type is both the TYPE extra and the id given to startLocalActivity. commentId is
     * forwarded as "ID", and it is null if onCreate found no extras.
     */
    private void showTab(String type) {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("ID", commentId);
        intent.putExtra("TYPE", type);

        // The frame is cleared first, so it holds only the current tab's view.
        contentFrame.removeAllViews();
        contentFrame.addView(startLocalActivity(type, intent));

    }

    public void radioClick(View view) {
        // Clicks from views other than the two comment radio buttons fall through without changing
        // the tab.
        switch (view.getId()) {
            case R.id.comment_one:
                showTab("Time");
                break;
            case R.id.comment_two:
                showTab("Hits");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_main);

        contentFrame = (FrameLayout) findViewById(R.id.comment_frame);
        RadioButton bItem1 = (RadioButton) findViewById(R.id.comment_one);
        // The first button is checked to match the "Time" tab that onCreate shows at its end.
        bItem1.setChecked(true);

        commentEdit = (EditText) findViewById(R.id.id_comment_edittext);
        commentEdit.addTextChangedListener(textWatcher);

        sendButton = (Button) findViewById(R.id.id_comment_btn_send);
        sendButton.setOnClickListener(sendClickListener);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.message_comment_sending));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The id is read under the lowercase key "id", but showTab passes it on under "ID".
            commentId = bundle.getString("id");
            category = bundle.getString("CATEGORY");
            disabled = bundle.getBoolean("disabled", false);
        }

        showTab("Time");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The text comes from preferences, not from the Bundle. An empty or missing stored value
        // leaves the edit box as it is. commentEdit already exists here, because onCreate runs
        // before this callback.
        String storedComment = PrefUtils.getString(this, "stored_comment");
        if (!(storedComment == null || storedComment.length() == 0)) {
            commentEdit.setText(storedComment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String commentStr = commentEdit.getText().toString();
        // Empty text is not written, so any comment stored earlier stays in preferences.
        if (commentStr.length() != 0) {
            PrefUtils.putString(this, "stored_comment", commentStr);
        }
    }

}
