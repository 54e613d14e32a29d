/*
 * Fetches fresh ad data for one slot in the background and stores it in the file cache that
 * AdLoader reads on its next run. The request id is built from the ad key and slot position, the
 * size from the screen, and the city from preferences. The reply is saved encrypted, or the cached
 * file is deleted when the reply is blank. After the reply arrives, each image it lists is passed
 * to ImageLoader.loadAd.
 */
package com.draveTro.wuxi001.ad;

import android.content.Context;
import android.os.AsyncTask;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.model.AdLink;
import com.draveTro.wuxi001.model.ArticleSummary;
import com.draveTro.wuxi001.parser.XmlParser;
import com.draveTro.wuxi001.net.HttpUtils;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.PrefUtils;
import com.draveTro.wuxi001.util.StringUtils;

/**
 * Background Task.
 */
final class AdDownloadTask extends AsyncTask {
	final AdLoader loader;
	private String adKey;
	private int position;

	public AdDownloadTask(AdLoader loader, int position, String adKey) {
		this.loader = loader;
		this.position = position;
		this.adKey = adKey;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String text = null;
		if (MyApplication.getInstance().isNetworkAvailable()) {
			String adname = AdLoader.buildFileName(this.position, this.adKey);

			// Keys not listed below fall back to the same channel as wxrb.
			String channelId = "1000";
			if ("wxrb".equals(adKey))
				channelId = "1000";
			else if ("jnwb".equals(adKey))
				channelId = "1001";
			else if ("wxsb".equals(adKey))
				channelId = "1002";
			else if ("livenews".equals(adKey))
				channelId = "1003";
			else if ("tqym".equals(adKey))
				channelId = "1004";
			else if ("fav".equals(adKey))
				channelId = "1005";
			else if ("WeatherAndTopPage".equals(adKey))
				channelId = "1006";
			else if ("qdym".equals(adKey))
				channelId = "1007";
			else if ("wdpl".equals(adKey)) {
				channelId = "1008";
			}
			// Positions outside 0 to 3 use this default show type.
			String showType = "104";
			if (position == 0)
				showType = "103";
			else if (position == 1)
				showType = "100";
			else if (position == 2)
				showType = "101";
			else if (position == 3) {
				showType = "102";
			}

			// Example: key jnwb at position 1 gives 102 + 1001 + 100 = 1021001100.
			String adId = "102" + channelId + showType;

			Context context = MyApplication.getInstance();
			int adHeight = 0;
			if (position == 0)
				adHeight = MyApplication.getDisplayMetrics().heightPixels; // 获取全屏广告高度。
			else {
				// Other positions use the ad_height dimension in pixels, the same height AdLoader
				// uses for its banner.
				adHeight = (int) context.getResources().getDimension(
						R.dimen.ad_height);
			}

			// 1. 获取当前城市
			String mCity = PrefUtils.getString(context, "loc_city");
			if (StringUtils.isBlank(mCity))
				// 2. 如果没有当前城市, 使用默认城市
				mCity = "WUXISHI";

			String url = String.format(
					"getAdInfo?id=%s&device=102&advertisementX=%d&advertisementY=%d&city=%s",
					new Object[] { adId, Integer
							.valueOf(MyApplication.getDisplayMetrics().widthPixels),
							Integer.valueOf(adHeight),
							mCity });
			url = JniEncode.c(url);
			text = HttpUtils.getText(url);
			// A blank reply removes the cached file, so the next AdLoader run for this slot finds
			// no ad.
			if (StringUtils.isNotBlank(text))
				FileCache.saveEncryptedText(text, FileCache.adDir, adname);
			else {
				FileCache.deleteFile(FileCache.adDir + adname);
			}
		}
		// Null when the network is unavailable; onPostExecute then does nothing.
		return text;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String text = (String) result;
		super.onPostExecute(text);
		// The reply is parsed the same way AdLoader parses the cached copy; any parse or load
		// failure is only logged.
		try {
			if (!StringUtils.isBlank(text)) {
				ArticleSummary article = XmlParser
						.parseArticle(StringUtils.toInputStream(text));
				if ((article != null) && (article.getImages() != null)) {
					int imageCount = article.getImages().size();
					if (imageCount != 0)
						for (int i = 0; i < imageCount; i++) {
							AdLink adLink = (AdLink) article.getImages().get(i);
							ImageLoader.loadAd(adLink.getTitle(),
									new AdDownloadCallback(this));
						}
				}
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(this.loader.tag, e.getMessage(), e);
		}
	}
}
