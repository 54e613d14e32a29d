/*
 * Completion callback for a download-all run: it clears the newspaper screen's updating flag,
 * reopening the button to clicks, then lets the screen react through afterDownloadAll.
 */
package com.draveTro.wuxi001.ui;

import com.draveTro.wuxi001.data.DownloadCallback;
import com.draveTro.wuxi001.util.Logger;

final class DownloadAllListener implements DownloadCallback {
	final DownloadAllClickListener clickListener;

	DownloadAllListener(DownloadAllClickListener downloadallclicklistener) {
		clickListener = downloadallclicklistener;
	}

	@Override
	public final void onDone() {
		Logger.logDebug(clickListener.paper.tag, "=============Download All Finished==============");
		clickListener.paper.updating = false;
		clickListener.paper.afterDownloadAll();
	}
}
