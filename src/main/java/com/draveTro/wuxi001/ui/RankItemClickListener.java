/*
 * Opens the article screen for a tapped rank row, packaging the whole rank list as a section
 * titled with the rank title, along with a category keyed to the top-page code.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.util.Logger;

final class RankItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final RankActivity activity;

	RankItemClickListener(RankActivity rankactivity) {
		activity = rankactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		try {
			Logger.logDebug(activity.className, (new StringBuilder("Position: ")).append(position)
					.append("__ArticleID").append(id).toString());
			Bundle bundle = new Bundle();
			// The list position is shifted by 2 to give the item index: position 2 opens item 0.
			bundle.putInt("CHILD", position - 2);
			Section section = new Section();
			section.setItems(activity.rankList);
			section.setCode(activity.getString(R.string.title_rank));
			bundle.putSerializable("PAGE", section);
			bundle.putSerializable("CATEGORY", new ConfigItem("WeatherAndTopPage",
					activity.getString(R.string.title_rank)));
			Intent intent = new Intent();
			intent.setClass(activity, ArticleActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.className, exception.getMessage(), exception);
		}
	}
}
