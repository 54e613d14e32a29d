package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.draveTro.wuxi001.data.DataCenter;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.util.Logger;

/**
 * Opens ArticleActivity for a tapped child row of the expandable news list. The group position
 * picks a Section from activity.papers, and the child position, that Section and the channel for
 * activity.flag travel in the intent bundle.
 */
final class NewsChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {

    final NewsActivity activity;

    NewsChildClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view,
            int groupPosition, int childPosition, long id) {
        try {
            // A group index outside papers throws here and is logged by the catch, so no article
            // opens.
            Section section = (Section) activity.papers.get(groupPosition);
            Bundle bundle = new Bundle();
            bundle.putInt("CHILD", childPosition);
            bundle.putSerializable("PAGE", section);
            bundle.putSerializable("CATEGORY",
                    DataCenter.getChannel(activity.flag));
            Intent intent = new Intent();
            intent.setClass(activity, ArticleActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(activity.tag,
                    e.getMessage(), e);
        }

        // Returning true tells ExpandableListView the click was handled, even when an exception
        // was caught and logged above.
        return true;
    }

}
