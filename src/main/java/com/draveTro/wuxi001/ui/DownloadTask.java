/*
 * Downloads page lists and section article files for a set of paper codes on a background thread,
 * caching them per paper and date so later reads can come from disk. doInBackground hands the
 * codes to downloadAll, which walks each paper and then each of its sections, reporting progress
 * to the owning screen's progress dialog. The dialog is shown before the run; afterwards it is
 * dismissed, the screen is finished and the data store writer is committed.
 */
package com.draveTro.wuxi001.ui;

import android.os.AsyncTask;

import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.data.DataCenter;
import com.draveTro.wuxi001.parser.XmlParser;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.io.File;
import java.util.List;

final class DownloadTask extends AsyncTask {
	final NewsDownload download;

	DownloadTask(NewsDownload newsdownload) {
		super();
		download = newsdownload;
	}

	/**
	 * A failure in one paper is logged and the loop moves on to the next; the result is null in
	 * every case.
	 */
	private Boolean downloadAll(String pages[]) {
		if (pages != null && pages.length != 0) {
			for (int i = 0; i < pages.length; i++) {
				try {
					String pageId = pages[i];
					// The channel's extra value picks the cache subdirectory and is also passed to
					// the server calls and to updateStatus.
					String updateText = DataCenter.getChannel(pageId).getExtra();
					String subPath = FileCache.getSubDirPath(pageId, updateText);
					File file = FileCache.getCacheFile(subPath, "onlypages.xml");
					String text;
					// A cached page list is preferred; the network is used only when no file
					// exists.
					if (file != null && file.exists())
						text = FileCache.readFileText(subPath, "onlypages.xml");
					else
						text = ServerApi.loadPageList(pageId, updateText);
					if (StringUtils.isNotBlank(text)) {
						FileCache.saveEncryptedText(text, subPath, "onlypages.xml");
						List list = XmlParser.pageParser().parse(text);
						if (list != null) {
							// Article files go to the per-date directory, where PageListLoader
							// reads them; an existing file skips the fetch.
							// Progress worked through: with 4 papers of 5 sections, i = 1 and j =
							// 2 give 100*1/4 + 100*3/4/5 = 25 + 15 = 40.
							for (int j = 0; j < list.size(); j++) {
								Section section = (Section) list.get(j);
								try {
									File sectionFile = FileCache
											.getCacheFile(
													subPath,
													(new StringBuilder(String.valueOf(section
															.getName())))
															.append(".xml")
															.toString());
									if (sectionFile == null || !sectionFile.exists()) {
										String xmlContent = ServerApi.loadIpadXml(pageId, updateText,
												section.getName());
										FileCache.saveEncryptedText(
												xmlContent,
												subPath,
												(new StringBuilder(String
														.valueOf(section
																.getName())))
														.append(".xml")
														.toString());
									}
								} catch (Exception e) {
									Logger.logErrorWithThrowable(download.tag,
											e.getMessage(), e);
								}
								// Overall progress: finished papers plus the share of the current one
								updateProgress(new Integer[] { Integer.valueOf(100 * i / pages.length
										+ 100 * (j + 1) / pages.length / list.size()) });
							}

							// Reached only when the page list parsed, so a paper whose text was
							// blank or unparsable keeps its status.
							DataCenter.updateStatus(pageId, updateText, false);
						}
					}
				} catch (Exception exception) {
					Logger.logErrorWithThrowable(download.tag, exception.getMessage(),
							exception);
				}
				// Runs even after a failure, so the bar still advances: with 4 papers, finishing i
				// = 1 reports 100*2/4 = 50.
				updateProgress(new Integer[] { Integer.valueOf(100 * (i + 1) / pages.length) });
			}
		}

		return null;
	}

	private void updateProgress(Integer values[]) {
		super.onProgressUpdate(values);
		download.progressDialog.setProgress(values[0].intValue());
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return downloadAll((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		download.progressDialog.cancel();
		download.finish();
		DataCenter.DataStoreWriter.commit();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		download.progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object values[]) {
		updateProgress((Integer[]) values);
	}
}
