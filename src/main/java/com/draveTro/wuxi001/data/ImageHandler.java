package com.draveTro.wuxi001.data;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Passes message.obj as a Drawable, with its URL, to the callback on the thread that created this
 * handler; a null callback drops it.
 */
final class ImageHandler extends Handler {

	private final ImageLoadCallback callback;
	private final String urlPath;

	ImageHandler(final ImageLoadCallback callback, String urlPath) {
		super();
		this.callback = callback;
		this.urlPath = urlPath;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (this.callback != null) {
			this.callback.onImageLoaded((Drawable) message.obj, this.urlPath);
		}
	}
}
