/*
 * Callback passed to ImageLoader.loadAd for each image listed in a freshly downloaded ad reply; it
 * only logs completion under the loader's tag and ignores the drawable.
 */
package com.draveTro.wuxi001.ad;

import android.graphics.drawable.Drawable;

import com.draveTro.wuxi001.data.ImageLoadCallback;
import com.draveTro.wuxi001.util.Logger;

final class AdDownloadCallback implements ImageLoadCallback {
	final AdDownloadTask task;

	AdDownloadCallback(AdDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, String imageUrl) {
		Logger.logDebug(this.task.loader.tag,
				"------Download Ad image finished.------");
	}
}
