/*
 * Trims the file cache off the main thread for FileCacheObserver, whose clearing flag stays up
 * from onPreExecute to onPostExecute so it starts no second task meanwhile. A first parameter of
 * "articles" deletes that whole directory when it is too large, any other name goes to
 * FileCache.trimOldDirs, and no parameter does nothing.
 */
package com.draveTro.wuxi001.cache;

import android.os.AsyncTask;

import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

final class ClearFileTask extends AsyncTask<String, Object, Void> {

	final FileCacheObserver observer;

	ClearFileTask(FileCacheObserver observer) {
		super();
		this.observer = observer;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.observer.clearing = true;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		this.observer.clearing = false;
	}

	@Override
	protected final Void doInBackground(final String... params) {
		Logger.logDebug(observer.tag, "--- excute clear file task! ---");

		if (params != null && params.length != 0) {

			String dirname = params[0];

			// 文字文件的缓存最大不能超过5M
			if ("articles".equals(dirname)) {

				String artPath = FileCache.getArticlesDir();

				long size = FileCache.getDirSize(artPath);
				Logger.logDebug(observer.tag, "Articles Size: " + size);
				// The limit is 5,242,880 bytes, and a directory of exactly that size is kept.
				if (size > 5 * 1024 * 1024) {

					FileCache.deleteDir(artPath);

				}

			}

			else {
				FileCache.trimOldDirs(dirname);
			}

		}

		return null;
	}

}
