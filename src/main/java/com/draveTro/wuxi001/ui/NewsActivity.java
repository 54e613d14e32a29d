/*
 * Shows one paper, chosen by the FLAG extra, as a pull-to-refresh expandable list of its pages for
 * a single date, with an ad header on top. On a resume with nothing loaded, it gets the newest
 * date from NewestDateTask when online, or the latest cached date from FileCache when offline. It
 * then passes that date to loadPaper. The helper classes work through package-visible fields such
 * as papers, currentDate and loading, and showPaperList pushes papers into the adapter.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.ad.AdView;
import com.draveTro.wuxi001.adapter.ExpandListAdapter;
import com.draveTro.wuxi001.model.PullToRefreshExpandListView;
import com.draveTro.wuxi001.util.BitmapDateUtils;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

import java.util.Calendar;
import java.util.List;

public class NewsActivity extends Activity {
    final String tag = getClass().getSimpleName();
    PullToRefreshExpandListView expandList = null;
    RelativeLayout progressLayout = null;
    Handler handler = null;
    ExpandListAdapter adapter = null;
    List papers = null;
    String currentDate = null;
    String flag;
    ImageView leftArrow = null;
    ImageView rightArrow = null;
    Button dateSelectButton = null;
    boolean loading = false;
    private AdView adView = null;
    public boolean autoExpand = true;
    DatePickerDialog datePicker = null;
    DatePickerDialog.OnDateSetListener dateSetListener = new NewsDateSetListener(this);
    View.OnClickListener clickListener = new NewsDateClickListener(this);
    ExpandableListView.OnChildClickListener childClickListener = new NewsChildClickListener(this);
    /**
     * Prefixes a single character with 0, so "5" becomes "05"; "12", an empty string and null come
     * back unchanged.
     */
    public static String padZero(final String source) {
        if (source != null && source.length() == 1) {
            return "0" + source;
        }
        return source;
    }
    final void loadPaper(String date, boolean reset) {
        String prompt = "正在获取" + BitmapDateUtils.formatDateWeekday(date) + "的报纸...";
        dateSelectButton.setText(prompt);
        dateSelectButton.setClickable(false);
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        Logger.logInfo(tag, "GET PAPER TYPE: [" + flag + "] PAPER DATE: [" + date + "]");
        // MapLoadTask starts on every call, even while a page load is running; only the page
        // loader and the ad request depend on the loading flag.
        MapLoadTask loader = new MapLoadTask(this);
        loader.execute(new String[] { flag, date });
        // loading is set before the loader is queued, so further calls queue no other
        // PageListLoader while it stays true.
        if (!loading) {
            loading = true;
            MyApplication.getExecutor().execute(new PageListLoader(this, date, reset));
            if (adView != null) {
                adView.loadAd(1, flag);
            }
        }
    }
    // Loads the comment counts of the shown paper and date.
    final void loadMap() {
        new MapLoadTask(this).execute(new String[] { flag, currentDate });
    }
    // Hides the progress view and shows the loaded paper list.
    final void showPaperList() {
        progressLayout.setVisibility(View.GONE);
        expandList.setVisibility(View.VISIBLE);
        adapter.setGroups(papers);
        adapter.notifyDataSetChanged();
    }
    public final void collapseAll() {
        // Group indices run from 0 to papers.size() - 1, so papers must hold the groups the
        // adapter shows; with no list or no papers nothing happens.
        if (expandList != null && papers != null) {
            for (int i = 0; i < papers.size(); i++) {
                if (expandList.isGroupExpanded(i)) {
                    // collapseGroup returns false when the group did not change; in that case the
                    // call is made once more.
                    if (!expandList.collapseGroup(i)) {
                        expandList.collapseGroup(i);
                    }
                }
            }
        }
    }
    public final void expandAll() {
        if (expandList != null && papers != null) {
            for (int i = 0; i < papers.size(); i++) {
                if (!expandList.isGroupExpanded(i)) {
                    // Groups that are already expanded still get expandGroup called on them again.
                    if (!expandList.expandGroup(i)) {
                        expandList.expandGroup(i);
                    }
                } else {
                    expandList.expandGroup(i);
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        try {
            // Inside a parent activity, back is passed on to it. With no parent, getParent returns
            // null, the call throws, and the default back handling runs instead.
            Activity parent = getParent();
            parent.onBackPressed();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.expandlist);
        // The launching intent must carry extras with a FLAG entry naming the paper; every load
        // passes this flag on.
        Bundle bundle = getIntent().getExtras();
        flag = bundle.getString("FLAG");
        handler = new NewsActivityHandler(this);
        RelativeLayout bottomlayout = (RelativeLayout) this.findViewById(R.id.id_news_bottom);
        this.leftArrow = (ImageView) bottomlayout.findViewById(R.id.date_left);
        this.rightArrow = (ImageView) bottomlayout.findViewById(R.id.date_right);
        this.dateSelectButton = (Button) bottomlayout.findViewById(R.id.date_select);
        leftArrow.setOnClickListener(clickListener);
        rightArrow.setOnClickListener(clickListener);
        dateSelectButton.setOnClickListener(clickListener);
        expandList = (PullToRefreshExpandListView) this.findViewById(R.id.mainElv);
        expandList.setOnRefreshListener(new NewsRefreshListener(this));
        progressLayout = (RelativeLayout) this.findViewById(R.id.progressLayout);
        expandList.setGroupIndicator(getResources().getDrawable(R.drawable.expandablelistviewselector));
        // AdView
        adView = new AdView(this);
        // The ad header is added before setAdapter, the order that older ListView versions require
        // for header views.
        expandList.addHeaderView(adView);
        // The adapter starts with papers still null; showPaperList gives it the groups once they
        // arrive.
        adapter = new ExpandListAdapter(this, papers, expandList);
        expandList.setAdapter(adapter);
        expandList.setOnChildClickListener(childClickListener);
        Calendar calendar = Calendar.getInstance();// 获取系统时间
        // The picker is built on the parent activity and opens at today's date, so this activity
        // has to run inside a parent.
        datePicker = new DatePickerDialog(getParent(), dateSetListener, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading starts only when nothing is loaded or running. Offline with no cached date, the
        // list stays empty.
        if (papers == null && !loading) {
            if (MyApplication.checkNetwork()) {
                NewestDateTask newestDate = new NewestDateTask(this);
                newestDate.execute(new String[] { flag });
            } else {
                String latestDate = FileCache.readLatestEntry(flag);
                if (latestDate != null) {
                    loadPaper(latestDate, false);
                }
            }
        }
    }
}
