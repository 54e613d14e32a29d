/*
 * Responds to a tap on the current article's image by opening one of two viewers. A non-empty
 * summary is taken as a media URL for MediaActivity. Otherwise the tapped view's tag chooses an
 * entry in largeImageUrls for ImageTouchViewer.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.NameValuePair;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.util.Logger;

final class ArticleImageClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleImageClickListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The article comes from the activity's list at currentIndex, which must be in range.
		NewsArticle article = (NewsArticle) activity.articles
				.get(activity.currentIndex);
		// A null summary and an empty summary both take the large-image route.
		if (article.getSummary() != null && article.getSummary().length() != 0) {
			Intent intent = new Intent();
			intent.setClass(activity, MediaActivity.class);
			intent.putExtra("URL", article.getSummary());
			activity.startActivity(intent);
		} else {
			try {
				// The clicked view must be an ImageView whose tag is an Integer index into largeImageUrls.
				// A missing tag or a bad index is logged and nothing opens.
				int index = ((Integer) ((ImageView) v).getTag()).intValue();
				// The result of JniEncode.a becomes the URL handed to the viewer.
				String strImgUrl=JniEncode.a(activity.largeImageUrls[index]);
				Intent intent = new Intent(activity, ImageTouchViewer.class);
				// The viewer gets a NameValuePair holding the image-view title and the URL.
				intent.putExtra(
						"data_model",
						new NameValuePair(activity.getResources().getString(
								R.string.title_image_view), strImgUrl));
				activity.startActivity(intent);
			} catch (Exception ex) {
				Logger.logErrorWithThrowable(activity.className,
						"error to show big image.", ex);
			}
		}
	}
}
