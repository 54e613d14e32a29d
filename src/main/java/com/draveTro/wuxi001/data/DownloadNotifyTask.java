/*
 * Downloads the page list and section XML files for each given page id into the file cache,
 * showing progress in a status-bar notification. The constructor builds the notification once, and
 * updateProgress redraws it under the same id so it updates in place. After the loop,
 * onPostExecute shows 100%, tells DataCenter's observers, calls the optional callback and removes
 * the notification.
 */
package com.draveTro.wuxi001.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.parser.XmlParser;
import com.draveTro.wuxi001.ui.ArticleActivity;
import com.draveTro.wuxi001.ui.PaperCodes;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 
 * 下载信息到指定路径的异步任务
 * 
 * 
 */
public final class DownloadNotifyTask extends AsyncTask<String, Integer, Boolean>
		implements PaperCodes {
	private final String tag = this.getClass().getSimpleName();
	private final int maxProgress = 100;
	private Context context;
	// 通知的ID
	private int notifyId = 1000;
	private Notification notification;
	private NotificationManager notificationManager;
	private RemoteViews remoteViews;
	private PendingIntent contentIntent;
	private Intent intent;
	private DownloadCallback callback;

	public DownloadNotifyTask(Context context, DownloadCallback callback) {
		super();
		this.context = context;
		this.callback = callback;

		// 通知信息
		notifyId = 1000;

		notification = new Notification();
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(this.context.getPackageName(),
				R.layout.notify);
		intent = new Intent(this.context, ArticleActivity.class);
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = "";// 从左边飞出来的文本
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
	}

	/**
	 * Works page by page. It fetches the server's update text, derives the cache subdirectory from
	 * it, reuses a cached onlypages.xml or fetches one, saves it encrypted, parses it into
	 * sections and fetches each section file not yet cached. A failure in one section is logged
	 * and the next section is tried, while a failure elsewhere skips the rest of that page. Always
	 * returns null.
	 */
	private Boolean downloadPages(final String... pages) {

		if (pages != null && pages.length != 0) {

			for (int i = 0; i < pages.length; i++) {
				try {
					String pageId = pages[i];
					String updateText = ServerApi.loadUpdateText(pageId);
					String subPath = FileCache.getSubDirPath(pageId, updateText);

					// 是否已经下载onlypages.xml文件
					String text = null;
					File xmlFile = FileCache.getCacheFile(subPath,
							"onlypages.xml");
					if (xmlFile != null && xmlFile.exists())

						text = FileCache.readFileText(subPath,
								"onlypages.xml");

					else
						text = ServerApi.loadPageList(pageId, updateText);

					if (StringUtils.isNotBlank(text)) {
						// The page list is written back even when it was just read from the cache.
						FileCache.saveEncryptedText(text, subPath,
								"onlypages.xml");

						// 解析xml，获取栏目
						final List<Section> sectionList = XmlParser
								.getInstance().parse(text);

						if (sectionList != null) {
							for (int j = 0; j < sectionList.size(); j++) {
								Section section = sectionList.get(j);
								try {

									File file = FileCache.getCacheFile(subPath,
											section.getName() + ".xml");
									// Section files sit beside the page list, where PageListLoader
									// reads them; an existing file is kept rather than fetched again.
									if (file == null || !file.exists()) {

										String xmlContent = ServerApi
												.loadIpadXml(pageId, updateText,
														section.getName());
										FileCache.saveEncryptedText(xmlContent,
												subPath,
												section.getName() + ".xml");
									}
								} catch (Exception e) {
									Logger.logErrorWithThrowable(tag,
											e.getMessage(), e);
								}
								// Spreads progress over this page's share, all in integer
								// division: with 3 pages and 4 sections, page i=1 section j=1
								// gives 33 + 200 / 3 / 4 = 33 + 16 = 49.
								this.updateProgress(i * 100 / pages.length
										+ (j + 1) * 100 / pages.length
										/ sectionList.size());
							}
							// 更新下载状态
							DataCenter.updateStatus(pageId, updateText, false);
						}
					}
				} catch (Exception e) {
					Logger.logErrorWithThrowable(tag, e.getMessage(), e);
				}

				// Reached even after an exception, so the bar still advances, for example to 66
				// after the second of 3 pages.
				this.updateProgress((i + 1) * 100 / pages.length);
			}
		}
		return null;
	}

	/**
	 * Redraws the notification's progress bar and text and posts it under notifyId, replacing the
	 * previous one; values[0] is a percent from 0 to 100.
	 */
	private void updateProgress(Integer... values) {
		super.onProgressUpdate(values);

		final int progress = values[0];

		contentIntent = PendingIntent.getBroadcast(context, notifyId, intent, 0);
		remoteViews.setProgressBar(R.id.notify_pb, maxProgress, progress, false);
		String title = String.format(context.getString(R.string.progress),
				progress, maxProgress);
		remoteViews.setTextViewText(R.id.notify_progress, title);
		notification.contentView = remoteViews;
		notification.contentIntent = contentIntent;
		notificationManager.notify(notifyId, notification);
	}

	@Override
	protected final Boolean doInBackground(final String... params) {
		return downloadPages(params);
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		this.updateProgress(100);
		DataCenter.observable.notifyChanged();
		if (callback != null)
			callback.onDone();
		// Cancelled last, right after the 100% update, so the finished notification does not stay
		// up.
		notificationManager.cancel(notifyId);

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Shows the notification at 0% before the background work starts.
		this.updateProgress(0);
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		this.updateProgress(values);
	}
}
