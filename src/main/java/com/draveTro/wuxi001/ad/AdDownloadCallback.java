package com.draveTro.wuxi001.ad;

import android.graphics.drawable.Drawable;

import com.draveTro.wuxi001.data.ImageLoadCallback;
import com.draveTro.wuxi001.util.Logger;

/**
 * Only logs that a background image load finished. The drawable is ignored.
 */
final class AdDownloadCallback implements ImageLoadCallback {
	final AdDownloadTask task;

	AdDownloadCallback(AdDownloadTask paramAdDownloadTask) {
		this.task = paramAdDownloadTask;
	}

	@Override
	public final void onImageLoaded(Drawable paramDrawable, String paramString) {
		Logger.logDebug(this.task.loader.tag,
				"------Download Ad image finished.------");
	}
}
