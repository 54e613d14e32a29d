/*
 * Does the same page download as DownloadNotifyTask but for DownloadService. Progress goes through
 * publishProgress to the main thread and on to the service's notification. The service's
 * downloading flag stays set from onPreExecute until onPostExecute, so onHandleIntent starts no
 * second task. At the end it shows 100% and tells DataCenter's observers.
 */
package com.draveTro.wuxi001.data;

import android.os.AsyncTask;

import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.parser.XmlParser;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.io.File;
import java.util.List;

final class DownloadPagesTask extends AsyncTask<String, Integer, Boolean> {

	final DownloadService service;

	DownloadPagesTask(DownloadService service) {
		super();
		this.service = service;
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
		service.downloading = false;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.updateProgress(0);
		service.downloading = true;
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		this.updateProgress(values);
	}

	/**
	 * Per page it takes the update text and cache subdirectory, saves a cached or fetched
	 * onlypages.xml encrypted, parses the sections and fetches each missing section file. Section
	 * errors are logged and skipped, while other errors end that page. Returns null.
	 */
	private Boolean downloadPages(final String... pages) {

		if (pages != null && pages.length != 0) {

			for (int i = 0; i < pages.length; i++) {
				try {
					String pageId = pages[i];
					String updateText = ServerApi.loadUpdateText(pageId);
					String subPath = FileCache.getSubDirPath(pageId, updateText);

					String text = null;
					File xmlFile = FileCache.getCacheFile(subPath,
							"onlypages.xml");
					if (xmlFile != null && xmlFile.exists())

						text = FileCache.readFileText(subPath,
								"onlypages.xml");

					else
						text = ServerApi.loadPageList(pageId, updateText);

					if (StringUtils.isNotBlank(text)) {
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
									Logger.logErrorWithThrowable(
											service.tag, e.getMessage(), e);
								}
								// Integer shares of 100: with 2 pages and 3 sections, page i=0
								// section j=2 gives 0 + 300 / 2 / 3 = 50.
								publishProgress(i * 100 / pages.length
										+ (j + 1) * 100 / pages.length
										/ sectionList.size());
							}
							// 更新下载状态
							DataCenter.updateStatus(pageId, updateText, false);
						}
					}
				} catch (Exception e) {
					Logger.logErrorWithThrowable(service.tag, e.getMessage(), e);
				}

				// Published after each page even when it failed, so the last page always ends at
				// 100.
				publishProgress((i + 1) * 100 / pages.length);
			}
		}
		return null;
	}

	/**
	 * Runs on the main thread, from onPreExecute, onPostExecute and onProgressUpdate, and forwards
	 * values[0] to the service.
	 */
	private void updateProgress(Integer... values) {
		super.onProgressUpdate(values);

		final int progress = values[0];
		service.updateProgress(progress);

	}
}
