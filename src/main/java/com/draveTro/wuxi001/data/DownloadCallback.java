/*
 * DownloadNotifyTask calls this on the main thread once a download finishes.
 */
package com.draveTro.wuxi001.data;

public interface DownloadCallback {
	void onDone();
}
