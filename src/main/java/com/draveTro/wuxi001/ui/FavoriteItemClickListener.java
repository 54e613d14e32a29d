/*
 * Opens ArticleActivity for a tapped favorite. It builds a Section that holds the whole favorites
 * list under the favorites title and passes it as "PAGE". The "fav" channel goes in as "CATEGORY"
 * and the item index as "CHILD". Any exception is logged, and the tap then does nothing else.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.data.DataCenter;
import com.draveTro.wuxi001.util.Logger;

final class FavoriteItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final FavoriteActivity activity;

	FavoriteItemClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		try {
			Logger.logDebug(activity.tag, (new StringBuilder("Position: ")).append(position).append("__").append("ArticleID").append(id).toString());
			Bundle bundle = new Bundle();
			Section section = new Section();
			section.setCode(activity.getString(R.string.title_favorite));
			section.setItems(activity.favorites);
			// CHILD is position - 2, the index into favorites, so adapter position 2 opens
			// favorites[0].
			bundle.putInt("CHILD", position - 2);
			bundle.putSerializable("PAGE", section);
			bundle.putSerializable("CATEGORY", DataCenter.getChannel("fav"));
			Intent intent = new Intent();
			intent.setClass(activity, ArticleActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
		}
	}
}
