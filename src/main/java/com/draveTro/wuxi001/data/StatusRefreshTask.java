/*
 * Runs on the app executor, started by DataCenter.initChannels, and makes one server request per
 * channel in turn. An exception for one channel is swallowed and leaves that channel's state as it
 * was, while the loop goes on to the rest. The observers are told once, after the last channel.
 */
package com.draveTro.wuxi001.data;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.ItemState;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.PrefUtils;

/**
 * For each channel, saves the server's version text under id + "server" and sets UPDATE, NORMAL or
 * DISABLE, then tells the observers on the main thread.
 */
final class StatusRefreshTask implements Runnable {

	@Override
	public final void run() {

		for (Object key : DataCenter.channels.keySet()) {

			String pageId = (String) key;
			try {
				String updateText = ServerApi.loadUpdateText(pageId);

				ItemState state = ItemState.NORMAL;

				ConfigItem channel = (ConfigItem) DataCenter.channels
						.get(pageId);
				// A null text counts as no connection and marks the channel DISABLE.
				if (updateText != null) {

					// 服务器连接成功
					channel.setExtra(updateText);

					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(MyApplication
									.getInstance());
					String serverKey = pageId + "server";
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(serverKey, updateText);
					editor.commit();

					// 将最新的更新时间与当前已缓存的比较，如果相同或小于等于则显示不需要更新，否则显示新版本
					// 获取前台的版本信息
					String localVersion = PrefUtils.getString(
							MyApplication.getInstance(), pageId);
					// Same string comparison as DataCenter.updateStatus: no local text, or local
					// "001" against server "002", gives UPDATE.
					if (localVersion == null || localVersion.compareTo(updateText) < 0) {
						state = ItemState.UPDATE;
					}
				} else {
					// 网络无法链接
					state = ItemState.DISABLE;
				}

				channel.setState(state);
			} catch (Exception e) {

			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				DataCenter.observable.notifyChanged();
			}
		});
	}
}
