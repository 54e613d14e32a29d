/*
 * Finds an image for a URL in three steps: first a soft-reference session cache, then a cached
 * file under FileCache's images directory decoded into a bitmap, and otherwise an ImageFetchTask
 * on the app executor. A non-null return is the image itself. Null means the image arrives later
 * through ImageHandler and the callback.
 */
package com.draveTro.wuxi001.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.net.StreamUtil;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片获取器
 * 
 * 
 */
public final class ImageLoader {

	/**
	 * Maps each URL to a SoftReference of a Drawable; an entry whose drawable was collected falls
	 * through to the file step.
	 */
	static final HashMap cache = new HashMap();

	/**
	 * Blocking download straight from the URL; any failure is logged and yields null.
	 */
	public static Drawable fetchDrawable(String urlString) {
		Drawable drawable = null;
		try {
			InputStream is = new URL(urlString).openStream();
			drawable = Drawable.createFromStream(is, "src");
			is.close();

		} catch (Exception e) {
			Logger.logErrorWithThrowable("ImageCache", e.getMessage(), e);
		}
		return drawable;
	}

	private static Drawable load(final String urlPath, final ImageKind kind,
			final ImageLoadCallback callback) {

		// 首先从会话缓存中取
		if (cache.containsKey(urlPath)) {
			SoftReference ref = (SoftReference) cache.get(urlPath);
			Drawable bd = (Drawable) ref.get();

			if (bd != null) {

				return bd;
			}
		}

		String fileName = null;
		String fileDir = null;
		try {

			urlPath.split("/");

			int index = urlPath.lastIndexOf("/");
			String urlDirPath = urlPath.substring(0, index);
			fileName = urlPath.substring(index, urlPath.length());
			fileDir = FileCache.getImagesDir(urlDirPath);
			Logger.logInfo("ImageCache", "-------------------ImageFile Path:"
					+ fileDir + "----------------------");
			File cacheFile = FileCache.getCacheFile(fileDir, fileName);
			if (cacheFile != null && cacheFile.exists()) {
				InputStream in = new FileInputStream(cacheFile);
				byte[] bt = StreamUtil.readBytes(in);
				Bitmap b = BitmapFactory.decodeByteArray(bt, 0, bt.length);
				// A file that cannot be decoded falls through to a fresh fetch.
				if (b != null) {

					return new BitmapDrawable(b);

				}
			}

		} catch (Exception e) {
			Logger.logErrorWithThrowable("ImageCache", e.getMessage(), e);

		}

		// 若无法取得缓存图片则异步抓取
		final ImageHandler handler = new ImageHandler(callback, urlPath);

		MyApplication.getExecutor().execute(
				new ImageFetchTask(kind, urlPath, handler, fileName, fileDir));
		return null;
	}

	public static Drawable load(final String urlPath,
			final ImageLoadCallback callback) {
		return load(urlPath, ImageKind.NORMAL, callback);

	}

	public static Drawable loadWeather(final String urlPath,
			final ImageLoadCallback callback) {
		return load(urlPath, ImageKind.WEATHER, callback);

	}

	public static Drawable loadAd(final String urlPath,
			final ImageLoadCallback callback) {
		return load(urlPath, ImageKind.AD, callback);

	}

}
