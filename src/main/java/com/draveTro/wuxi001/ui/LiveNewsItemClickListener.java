package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.DataCenter;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.util.Logger;

/**
 * Opens ArticleActivity for a tapped live-news row. The intent carries the whole current news list
 * as a Section titled with the life-news string, the live-news channel from DataCenter, and the
 * index of the tapped item.
 */
final class LiveNewsItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final LiveNewsActivity activity;

    LiveNewsItemClickListener(LiveNewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        try{
        Bundle bundle = new Bundle();
        // The adapter position is shifted down by two, so position 2 opens item 0 of
        // activity.news, while positions 0 and 1 would give negative indexes.
        bundle.putInt("CHILD", position - 2);
        Section section = new Section();
        section.setCode(activity.getString(R.string.title_life_news));
        section.setItems(activity.news);
        bundle.putSerializable("PAGE", section);
        bundle.putSerializable("CATEGORY", DataCenter.getChannel("livenews"));
        Intent intent = new Intent();
        intent.setClass(activity, ArticleActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        }catch(Exception exception) {
            Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
        }
    }

}
