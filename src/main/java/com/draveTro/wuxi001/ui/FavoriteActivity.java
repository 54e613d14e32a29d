/*
 * Lists saved favorites in a pull-to-refresh list, with an ad header and a "more" footer, inside
 * BackActivity's titled layout. The first resume, while favorites is null, calls loadFavorites(0).
 * The refresh, more-button, item-click and dialog listeners are all given the activity. A long
 * press asks for confirmation before handing the row id and an adjusted position to
 * FavoriteDeleteConfirmListener. The static helpers push favorites into the adapter, clear
 * firstLoad and compute the id of the last loaded item.
 */
package com.draveTro.wuxi001.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.ad.AdView;
import com.draveTro.wuxi001.adapter.RankAdapter;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.PullToRefreshListView;

import java.util.List;

public class FavoriteActivity extends BackActivity implements
        AdapterView.OnItemLongClickListener {

    final String tag = FavoriteActivity.this.getClass().getSimpleName();
    PullToRefreshListView favoriteList = null;
    List favorites = null;
    RankAdapter favoriteAdapter = null;
    Button moreButton = null;
    View loadingView = null;
    ProgressBar footProgress = null;

    /**
     * While loading is true, loadFavorites starts no new task.
     */
    boolean loading = false;
    /**
     * firstLoad stays true until markFirstLoadDone clears it.
     */
    boolean firstLoad = true;

    AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(
            this);

    AdView adView;

    /**
     * lastId is handed to FavoriteLoadTask unchanged; onResume passes 0.
     */
    final void loadFavorites(int lastId) {
        // With no network, the list is shown, the refresh is ended and the more button is made
        // clickable again with its text, so the user can retry.
        if (!MyApplication.checkNetwork()) {
            favoriteList.setVisibility(View.VISIBLE);
            favoriteList.onRefreshComplete();
            moreButton.setText(getString(R.string.fav_more));
            moreButton.setClickable(true);
        } else {
            if (loading) return;
            new FavoriteLoadTask(this, lastId).execute();
        }
    }

    static void refreshList(FavoriteActivity activity) {
        // The adapter is given the current list and then told to redraw. Without the notify call,
        // the view would keep showing stale rows.
        activity.favoriteAdapter.setItems(activity.favorites);
        activity.favoriteAdapter.notifyDataSetChanged();
    }

    static void markFirstLoadDone(FavoriteActivity activity) {
        activity.firstLoad = false;
    }

    // Id of the last loaded favorite, 0 when nothing is loaded
    static int getLastFavoriteId(FavoriteActivity activity) {
        // The last element's getViewCount is parsed as an int, so a non-numeric value throws
        // NumberFormatException. For example, if the last entry's value is "128", the result is
        // 128.
        return activity.favorites != null && activity.favorites.size() != 0
                ? Integer.parseInt(((NewsArticle) activity.favorites.get(activity.favorites.size() - 1)).getViewCount())
                : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.collection);

        super.onCreate(savedInstanceState);
        setTexts(getString(R.string.back), getString(R.string.title_favorite));

        favoriteList = (PullToRefreshListView) findViewById(R.id.rank_list);
        loadingView = findViewById(R.id.collection_load);
        loadingView.setVisibility(View.GONE);

        View footView = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        moreButton = (Button) footView.findViewById(R.id.foot_btn);
        footProgress = (ProgressBar) footView.findViewById(R.id.foot_pb);
        footProgress.setVisibility(View.GONE);
        moreButton.setText("更多");
        favoriteList.addFooterView(footView);

        adView = new AdView(this);
        favoriteList.addHeaderView(adView);

        // favorites is still null here, so the adapter starts with no items until refreshList
        // supplies them.
        favoriteAdapter = new RankAdapter(this, favorites, favoriteList);
        favoriteList.setListAdapter(favoriteAdapter);
        favoriteList.setOnItemClickListener(itemClickListener);
        favoriteList.setOnItemLongClickListener(this);

        favoriteList.setOnRefreshListener(new FavoriteReloadListener(this));
        moreButton.setOnClickListener(new FavoriteLoadMoreClickListener(this));

    }

    @Override
    public boolean onItemLongClick(AdapterView parent, final View v, final int position, final long id) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fav_pmt_del_fav)
                .setPositiveButton(android.R.string.ok, new FavoriteDeleteConfirmListener(this, id, position - 2))
                .setNegativeButton(android.R.string.cancel,
                        new FavoriteCancelListener(this)).show();
        // Returning true marks the long press as consumed, so no ordinary item click follows it.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading happens only while favorites is null, so later resumes keep the current list.
        if (favorites == null) loadFavorites(0);
    }

}
