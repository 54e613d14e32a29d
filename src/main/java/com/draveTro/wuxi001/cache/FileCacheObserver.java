package com.draveTro.wuxi001.cache;

import android.os.FileObserver;

import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

/**
 * 
 * 到达一定大小时缓存文件的删除器
 * 
 * 
 */
public final class FileCacheObserver extends FileObserver {
	final String tag = this.getClass().getSimpleName();
	private static FileCacheObserver instance = null;

	private FileCacheObserver(String path) {
		super(path);
		Logger.logDebug(tag, "--- FileCacheObserver initialization! ---");

	}

	/**
	 * Created on the first call; every later call returns that same observer on FileCache.tempDir.
	 */
	public static FileCacheObserver getInstance() {

		if (instance == null) {

			instance = new FileCacheObserver(FileCache.tempDir);

		}
		return instance;

	}

	boolean clearing = false;

	// 只在 CLOSE_NOWRITE 和 CREATE 事件发生时启动清理任务
	@Override
	public final void onEvent(int event, final String path) {
		// Keeps only the event bits, so flag bits set above them do not stop the cases below from
		// matching.
		event &= FileObserver.ALL_EVENTS;
		Logger.logDebug(tag, "--- onEvent! ---" + event);
		switch (event) {

		case FileObserver.CLOSE_NOWRITE:
			// clearing is set while a ClearFileTask is pending, so no second task starts
			// meanwhile.
			if (!clearing) {

				new ClearFileTask(this).execute(path);

			}

			break;

		case FileObserver.CREATE:
			if (!clearing) {

				new ClearFileTask(this).execute();

			}

			break;

		default:
			break;

		}

	}
}
