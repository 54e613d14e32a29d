/*
 * Starts the push service, subject to the autorun preference, when boot completes or a
 * connectivity change is broadcast; any other action is only logged.
 */
package com.draveTro.wuxi001.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.draveTro.wuxi001.util.Logger;

/**
 * 开机启动和网络连接成功时自动启动推送服务
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logDebug("BootReceiver", intent.getAction());
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) 
				|| ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			PushManager.startIfEnabled(context);
		}
		
	}
}
