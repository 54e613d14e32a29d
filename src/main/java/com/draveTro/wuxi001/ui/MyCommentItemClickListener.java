/*
 * Opens the article behind a tapped entry in the user's own comment list. The entry's NewsArticle
 * becomes the only item of a Section, and ArticleActivity is started at child 0. An entry whose
 * article title is blank opens nothing. Any exception, such as one from a null article, is only
 * logged.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.NewsEntry;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class MyCommentItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final CommentActivity activity;

	MyCommentItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		try {
			NewsEntry entry = (NewsEntry) adapterview.getItemAtPosition(position);
			NewsArticle article = entry.getArticle();
			if (!StringUtils.isBlank(article.getTitle())) {
				Section section = new Section();
				List list = new ArrayList();
				list.add(article);
				section.setItems(list);
				section.setCode(activity.getString(R.string.menu_my_comments));
				// The CATEGORY here is a new ConfigItem whose value is the same label, not a
				// DataCenter channel.
				ConfigItem configitem = new ConfigItem();
				configitem.setValue(activity.getString(R.string.menu_my_comments));
				Bundle bundle = new Bundle();
				bundle.putSerializable("PAGE", section);
				bundle.putSerializable("CATEGORY", configitem);
				// CHILD is 0 because the section holds just this one article.
				bundle.putInt("CHILD", 0);
				Intent intent = new Intent(activity, ArticleActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
		}
	}
}
