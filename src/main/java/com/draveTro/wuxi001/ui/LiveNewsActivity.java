/*
 * Lists live news in a pull-to-refresh list with an ad header and a "more" footer. The first
 * resume with news still null sets replaceList and runs LiveNewsLoadTask with "0". The more
 * button, item-click and refresh handlers are objects that are given the activity. getLastNewsId
 * reads the id of the last entry.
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
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.ad.AdView;
import com.draveTro.wuxi001.adapter.LiveNewsAdapter;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.PullToRefreshListView;

import java.util.List;

public class LiveNewsActivity extends Activity {

    final String tag = getClass().getSimpleName();

    PullToRefreshListView newsList;
    LiveNewsAdapter newsAdapter;
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    Button moreButton;
    AdView adView;
    List news = null;
    /**
     * replaceList is set to true only in onResume, before the first load task starts.
     */
    boolean replaceList = false;

    View.OnClickListener moreClickListener = new LiveNewsLoadMoreClickListener(
            this);
    AdapterView.OnItemClickListener itemClickListener = new LiveNewsItemClickListener(
            this);

    // Id of the last news item in the list, 0 when the list is empty
    static int getLastNewsId(List list) {
        // The last article's getId is parsed with Integer.parseInt. For ids "301", "300", "299" in
        // list order the result is 299, and a non-numeric id throws NumberFormatException.
        return list != null && list.size() != 0
                ? Integer.parseInt(((NewsArticle) list.get(list.size() - 1)).getId()) : 0;
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the parent activity. Any exception is swallowed, including the
        // NullPointerException raised when there is no parent, so back then does nothing.
        try {
            this.getParent().onBackPressed();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.live_news_listview);

        super.onCreate(savedInstanceState);

        TextView titleTextView = (TextView) findViewById(R.id.id_main_title);
        titleTextView.setText(getString(R.string.title_life_news));

        newsList = (PullToRefreshListView) findViewById(R.id.live_list);
        newsAdapter = new LiveNewsAdapter(this, newsList);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout2);

        View footView = LayoutInflater.from(this).inflate(R.layout.foot_view,
                null);
        moreButton = (Button) footView.findViewById(R.id.foot_btn);
        progressBar = (ProgressBar) footView.findViewById(R.id.foot_pb);
        moreButton.setText(getString(R.string.bottom_more));
        moreButton.setOnClickListener(moreClickListener);

        // The ad header is added before the footer and before the adapter is set.
        adView = new AdView(this);
        newsList.addHeaderView(adView);
        newsList.addFooterView(footView);
        newsList.setListAdapter(newsAdapter);
        newsList.setOnItemClickListener(itemClickListener);
        newsList.setOnRefreshListener(new LiveNewsRefreshCallback(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (news == null) {
            // Only the first resume loads. replaceList is set before the task starts, and "0" is
            // the starting argument.
            replaceList = true;
            new LiveNewsLoadTask(this).execute(new String[] {"0"});
        }
    }
}
