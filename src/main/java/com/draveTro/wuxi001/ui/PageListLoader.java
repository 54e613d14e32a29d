/*
 * Loads the page list and every section's articles for one paper code and date, off the UI thread,
 * and reports through the news screen's handler. Each part is read from the local cache first
 * unless forceNetwork is set, and is fetched and cached when missing or empty. A parsed list sends
 * message 1, each section sends 2 with its index, and the run ends with 3, or with 4 if no list
 * could be got.
 */
package com.draveTro.wuxi001.ui;

import android.os.Message;

import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.parser.XmlParser;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

final class PageListLoader implements Runnable {
	final NewsActivity activity;
	private final String date;
	private final boolean forceNetwork;

	PageListLoader(NewsActivity newsactivity, String date, boolean forceNetwork) {
		activity = newsactivity;
		this.date = date;
		this.forceNetwork = forceNetwork;
	}

	@Override
	public final void run() {
		String cacheDir = FileCache.getSubDirPath(activity.flag, date);
		try {
			List pages = null;
			// Local cache is tried first unless a network reload is forced
			if (!forceNetwork) {
				Logger.logInfo(activity.tag,
						"=====================(PageList)From Local==========================");
				pages = XmlParser.pageParser().parse(FileCache.readFileText(cacheDir, "onlypages.xml"));
			}
			// An empty cached list also counts as missing and triggers a download.
			if (pages == null || pages.size() == 0) {
				Logger.logInfo(activity.tag,
						"=====================(PageList)From Network==========================");
				String pageXml = ServerApi.loadPageList(activity.flag, date);
				if (pageXml != null) {
					pages = XmlParser.pageParser().parse(pageXml);
					FileCache.saveEncryptedText(pageXml, cacheDir, "onlypages.xml");
				}
			}
			if (pages == null) {
				activity.handler.sendEmptyMessage(4);
				return;
			}
			activity.papers = pages;
			// The date is adopted only once a list exists, so a failed load keeps the previous
			// date.
			activity.currentDate = date;
			activity.handler.sendEmptyMessage(1);
		} catch (Exception exception) {
			Logger.logErrorWithThrowable(activity.tag, exception.getMessage(), exception);
			activity.handler.sendEmptyMessage(4);
			return;
		}
		if (activity.papers != null) {
			for (int i = 0; i < activity.papers.size(); i++) {
				try {
					Section section = (Section) activity.papers.get(i);
					List articles = null;
					// A forced reload skips the cache read but still overwrites the cached file
					// with the new text.
					if (!forceNetwork) {
						articles = XmlParser.articleParser()
								.parse(FileCache.readFileText(
										cacheDir,
										(new StringBuilder(String.valueOf(section
												.getName()))).append(".xml")
												.toString()));
					}
					if (articles == null || articles.size() == 0) {
						String articleXml = ServerApi.loadIpadXml(activity.flag, date, section.getName());
						if (articleXml != null && articleXml.length() != 0) {
							articles = XmlParser.articleParser().parse(articleXml);
							FileCache.saveEncryptedText(articleXml, cacheDir,
									(new StringBuilder(String.valueOf(section
											.getName()))).append(".xml")
											.toString());
						}
					}
					// Articles may be null here when neither the cache nor the server gave any.
					section.setItems(articles);
					Message message = new Message();
					message.what = 2;
					message.arg1 = i;
					activity.handler.sendMessage(message);
				} catch (Exception exception) {
					Logger.logErrorWithThrowable(activity.tag, exception.getMessage(),
							exception);
				}
			}

		}
		activity.handler.sendEmptyMessage(3);
	}
}
