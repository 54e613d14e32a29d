package com.draveTro.wuxi001.data;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.draveTro.wuxi001.util.FileCache;
import com.iCitySuzhou.JniEncode;

import java.lang.ref.SoftReference;

/**
 * Fetches one image for ImageLoader on its executor: the relative path becomes a server URL through
 * JniEncode, the drawable is kept in the memory cache and, when a file name is given, saved as PNG
 * on disk. The drawable, null too, always goes to the handler.
 */
final class ImageFetchTask implements Runnable {

	private final ImageKind kind;
	private final String urlPath;
	private final ImageHandler handler;
	private final String fileName;
	private final String fileDir;

	ImageFetchTask(ImageKind kind, String urlPath, ImageHandler handler,
			String fileName, String fileDir) {
		this.kind = kind;
		this.urlPath = urlPath;
		this.handler = handler;
		this.fileName = fileName;
		this.fileDir = fileDir;
	}

	@Override
	public void run() {
		String url;
		if (kind == ImageKind.WEATHER) {
			url = JniEncode.b(urlPath);
		} else if (kind == ImageKind.AD) {
			url = JniEncode.c(urlPath);
		} else {
			url = JniEncode.a(urlPath);
		}
		Drawable drawable = ImageLoader.fetchDrawable(url);
		if (drawable != null) {
			ImageLoader.cache.put(urlPath, new SoftReference(drawable));
			if (fileName != null && drawable instanceof BitmapDrawable) {
				FileCache.saveBitmapPng(((BitmapDrawable) drawable).getBitmap(),
						fileDir, fileName);
			}
		}
		handler.sendMessage(handler.obtainMessage(0, drawable));
	}
}
