/*
 * Holds the static channel table keyed by id and the shared DataObservable that observers register
 * with. initChannels must run first: it fills the table and hands StatusRefreshTask to the app
 * executor to set each channel's state. updateStatus is called after each downloaded page. It
 * keeps the newest local version text in preferences and sets NORMAL or UPDATE against the server
 * text saved under id + "server".
 */
package com.draveTro.wuxi001.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.ItemState;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.PrefUtils;

import java.util.HashMap;

/**
 * 所有数据的管理(目前只有版面信息)
 * 
 * 
 */
public final class DataCenter {

	/**
	 * Raw map of id to ConfigItem, so getChannel returns null for any id that initChannels never
	 * added.
	 */
	static HashMap channels = new HashMap<String, ConfigItem>();
	public static DataObservable observable = new DataObservable();

	/**
	 * 获取版面信息
	 */
	public static ConfigItem getChannel(String id) {

		if (channels.containsKey(id)) {
			return (ConfigItem) channels.get(id);
		}
		return null;
	}

	/**
	 * 初始化版面
	 */
	public static void initChannels() {

		addChannel("wxrb", R.string.title_epaper_wxrb);
		addChannel("wxsb", R.string.title_epaper_wxsb);
		addChannel("jnwb", R.string.title_epaper_jnwb);
		addChannel("livenews", R.string.title_life_news);
		addChannel("WeatherAndTopPage", R.string.title_rank);
		addChannel("fav", R.string.title_favorite);

		// 更新版面状态
		MyApplication.getExecutor().execute(new StatusRefreshTask());
	}

	private static void addChannel(String id, int titleId) {
		Context context = MyApplication.getInstance();
		channels.put(id, new ConfigItem(id, context.getString(titleId)));
	}

	/**
	 * Ends a download by telling the observers, as DownloadNotifyTask and DownloadPagesTask do.
	 */
	public static final class DataStoreWriter {
		public static void commit() {
			observable.notifyChanged();
		}
	}

	static public void updateStatus(String id, String updateTxt,
			boolean fireEvent) {
		Logger.logDebug("DataCenter",
				"-----------------------updateStatus------------------------");
		// 先获取前台的版本更新信息
		String localVersion = PrefUtils.getString(MyApplication.getInstance(), id);
		// Version texts compare as strings, so the stored value only moves forward: stored "002"
		// and incoming "001" keep "002", and the comparison below then uses it.
		if (localVersion == null || localVersion.compareTo(updateTxt) < 0) {
			PrefUtils.putString(MyApplication.getInstance(), id, updateTxt);
		} else {
			updateTxt = localVersion;
		}

		ItemState state = ItemState.NORMAL;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(MyApplication.getInstance());

		String key = id + "server";
		String latest = sp.getString(key, null);

		// With no server text saved the state stays NORMAL, while server "003" over local "002"
		// gives UPDATE.
		if (latest != null && latest.compareTo(updateTxt) > 0) {
			state = ItemState.UPDATE;
		}

		ConfigItem item = (ConfigItem) channels.get(id);
		// Observers hear only of a real change, and only with fireEvent set; the download tasks
		// pass false and notify once at the end.
		if (item != null && item.getState() != state) {
			item.setState(state);

			if (fireEvent) {
				observable.notifyChanged();
			}
		}
	}
}
