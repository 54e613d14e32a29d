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

/**
 * Downloads the page list and article files for every channel flag passed in, moving the dialog's
 * progress from 0 to 100.
 */
final class DownloadTask extends AsyncTask {
	final NewsDownload download;

	DownloadTask(NewsDownload newsdownload) {
		super();
		download = newsdownload;
	}

	private Boolean downloadAll(String as[]) {
		if (as != null && as.length != 0) {
			for (int i = 0; i < as.length; i++) {
				try {
					String s = as[i];
					String s2 = DataCenter.getChannel(s).getExtra();
					String s3 = FileCache.getSubDirPath(s, s2);
					File file = FileCache.getCacheFile(s3, "onlypages.xml");
					String s4;
					// An existing cached page list is reused and only a missing one is fetched.
					// The text is saved again either way.
					if (file != null && file.exists())
						s4 = FileCache.readFileText(s3, "onlypages.xml");
					else
						s4 = ServerApi.loadPageList(s, s2);
					if (StringUtils.isNotBlank(s4)) {
						FileCache.saveEncryptedText(s4, s3, "onlypages.xml");
						List list = XmlParser.pageParser().parse(s4);
						if (list != null) {
							// Article files go to the per-date directory, where PageListLoader
							// reads them; an existing file skips the fetch.
							String s5 = s3;
							// Progress worked through: with 4 papers of 5 sections, i = 1 and j =
							// 2 give 100*1/4 + 100*3/4/5 = 25 + 15 = 40.
							for (int j = 0; j < list.size(); j++) {
								Section section = (Section) list.get(j);
								try {
									File file1 = FileCache
											.getCacheFile(
													s5,
													(new StringBuilder(String.valueOf(section
															.getName())))
															.append(".xml")
															.toString());
									if (file1 == null || !file1.exists()) {
										String s6 = ServerApi.loadIpadXml(s, s2,
												section.getName());
										FileCache.saveEncryptedText(
												s6,
												s5,
												(new StringBuilder(String
														.valueOf(section
																.getName())))
														.append(".xml")
														.toString());
									}
								} catch (Exception exception1) {
									Logger.logErrorWithThrowable(download.tag,
											exception1.getMessage(), exception1);
								}
								// Overall progress: finished papers plus the share of the current one
								updateProgress(new Integer[] { Integer.valueOf(100 * i / as.length
										+ 100 * (j + 1) / as.length / list.size()) });
							}

							// This is reached only when the page list parsed to a non-null list.
							DataCenter.updateStatus(s, s2, false);
						}
					}
				} catch (Exception exception) {
					Logger.logErrorWithThrowable(download.tag, exception.getMessage(),
							exception);
				}
				// Each paper's full share is reported even after an error. With 4 papers,
				// finishing the second gives 100*2/4 = 50.
				updateProgress(new Integer[] { Integer.valueOf(100 * (i + 1) / as.length) });
			}
		}

		// The result is always null.
		return null;
	}

	private void updateProgress(Integer ainteger[]) {
		// This is called both from doInBackground and from onProgressUpdate.
		super.onProgressUpdate(ainteger);
		download.progressDialog.setProgress(ainteger[0].intValue());
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return downloadAll((String[]) aobj);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Boolean) obj);
		download.progressDialog.cancel();
		download.finish();
		// The commit runs once, after every paper has been processed.
		DataCenter.DataStoreWriter.commit();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		download.progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object aobj[]) {
		updateProgress((Integer[]) aobj);
	}
}
