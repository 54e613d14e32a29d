package com.draveTro.wuxi001;

import android.app.Application;
import android.util.DisplayMetrics;

import com.draveTro.wuxi001.cache.FileCacheObserver;
import com.draveTro.wuxi001.data.DataCenter;
import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.update.VersionChecker;
import com.draveTro.wuxi001.util.FileCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {
	private static MyApplication instance = null;
	/** The one pool every background fetch shares. */
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DataCenter.initChannels();
		// the observer can only watch a folder that exists
		new File(FileCache.tempDir).mkdirs();
		FileCacheObserver.getInstance().startWatching();
	}

	/** The network test VersionChecker has. */
	public boolean isNetworkAvailable() {
		return VersionChecker.isNetworkAvailable(this);
	}

	public static boolean checkNetwork() {
		return instance.isNetworkAvailable();
	}

	public static void showToast(String text) {
		ToastUtil.show(text);
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return instance.getResources().getDisplayMetrics();
	}
}
