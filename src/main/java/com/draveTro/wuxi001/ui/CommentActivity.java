/*
 * Shows a pull-to-refresh list of comments, with an ad view as header and a "more" button with a
 * progress bar as footer. The TYPE intent extra picks the mode: "My" installs a different item
 * click listener and makes the adapter show sources. Each resume calls loadComments("0"). With no
 * network, that call only returns the list and footer to an idle, clickable state. With a network,
 * it starts LoadCommentsTask unless the loading flag is set. The listener objects and the task are
 * given the activity itself, so its package-visible fields are the state they share.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.ad.AdView;
import com.draveTro.wuxi001.adapter.CommentAdapter;
import com.draveTro.wuxi001.model.NewsEntry;
import com.draveTro.wuxi001.model.PullToRefreshListView;

import java.util.List;

public class CommentActivity extends Activity {
    final String tag = getClass().getSimpleName();

    PullToRefreshListView commentList;
    CommentAdapter commentAdapter;
    RelativeLayout progressLayout;
    Button moreButton;
    ProgressBar progressBar;
    String commentId;
    String commentType;
    AdView adView;
    List comments = null;

    /**
     * resumed is only set here, and loading is only read here: while loading is true, loadComments
     * starts no second task.
     */
    boolean resumed = false;
    boolean loaded = false;
    boolean loading = false;

    // Smallest comment id in the list, 0 when the list is empty
    static int getMinCommentId(List list) {
        // Each entry's getName is parsed with Integer.parseInt, so a non-numeric name throws
        // NumberFormatException. For names "42", "17" and "30" the result is 17.
        int minId;
        if (list != null && list.size() != 0) {
            minId = 0;
            for (int index = 0; index < list.size(); index++) {
                int id = Integer.parseInt(((NewsEntry) list.get(index)).getName());
                // The first id seeds minId. Without this, minId would stay at its initial 0 and no
                // positive id would ever replace it.
                if (index == 0) {
                    minId = id;
                }
                if (id < minId) {
                    minId = id;
                }
            }
        } else {
            minId = 0;
        }
        return minId;
    }

    final void loadComments(String commentType) {

        // With no network, the list is shown and the refresh indicator is ended. The footer
        // progress bar is hidden and the clickable more button is shown, so the user can retry.
        if (!MyApplication.checkNetwork()) {
            commentList.setVisibility(View.VISIBLE);
            commentList.onRefreshComplete();
            progressLayout.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setClickable(true);
            progressBar.setVisibility(View.GONE);
        } else {
            if (loading) return;
            // The parameter shadows the commentType field, so the task receives the argument
            // (onResume passes "0"), not the TYPE extra.
            new LoadCommentsTask(this).execute(new String[] { commentType });
        }
    }

    /**
     * These three listeners are built when the activity object is constructed, before onCreate has
     * assigned any view field.
     */
    View.OnClickListener moreClickListener = new LoadMoreCommentsClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(this);
    private AdapterView.OnItemClickListener myItemClickListener = new MyCommentItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.comment_item_main);

        super.onCreate(savedInstanceState);

        commentList = (PullToRefreshListView) findViewById(R.id.comment_list);
        commentAdapter = new CommentAdapter(this, commentList);
        progressLayout = (RelativeLayout) findViewById(R.id.comment_progress);
        View footView = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        moreButton = (Button) footView.findViewById(R.id.foot_btn);
        progressBar = (ProgressBar) footView.findViewById(R.id.foot_pb);
        moreButton.setText(getString(R.string.bottom_more));
        moreButton.setOnClickListener(moreClickListener);
        commentList.addFooterView(footView);

        adView = new AdView(this);
        commentList.addHeaderView(adView);
        commentList.setListAdapter(commentAdapter);

        commentId = getIntent().getStringExtra("ID");
        commentType = getIntent().getStringExtra("TYPE");

        // Calling equals on the literal means a missing TYPE extra (null) causes no exception and
        // falls to the ordinary listener.
        if ("My".equals(commentType)) {
            commentList.setOnItemClickListener(myItemClickListener);
            commentAdapter.showSource();
        } else {
            commentList.setOnItemClickListener(itemClickListener);
        }

        commentList.setOnRefreshListener(new CommentRefreshCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        // This runs on every resume, not just the first, so returning to the screen asks for a new
        // load unless one is already running.
        loadComments("0");

    }

}
