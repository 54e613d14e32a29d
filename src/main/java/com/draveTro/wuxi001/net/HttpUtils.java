/*
 * Wraps Apache's DefaultHttpClient for GET and PUT, with each request on a new client.
 * getWithRetry and putWithRetry repeat a request by recursion while the code is neither 200 nor
 * 403, 404 or 405. The public methods start them with 3 and treat only a final 200 as success.
 * loadBitmap also scales the image down by its height.
 */
package com.draveTro.wuxi001.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draveTro.wuxi001.util.Logger;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	private static final String tag = HttpUtils.class.getSimpleName();

	public static Bitmap loadBitmap(final String url) {
		Bitmap newbitmap = null;
		try {

			HttpResponse response = getWithRetry(url, 3);
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
				byte[] bt = EntityUtils.toByteArray(response.getEntity());

				if (bt != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first pass reads only the image size into options, and the second decode
					// below uses it.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(bt, 0, bt.length, options);
					options.inJustDecodeBounds = false;

					// Aims for about 200 pixels of height: 900 gives 4.5, truncated to 4 (about
					// 225 rows), and a height under 200 gives 0, raised to 1 below.
					int sampleSize = (int) (options.outHeight / 200f);
					Logger.logDebug("ImageUtil", "[Before Compress] Width:"
							+ options.outWidth + ",Height:" + options.outHeight);
					if (sampleSize <= 0)
						sampleSize = 1;
					options.inSampleSize = sampleSize;
					newbitmap = BitmapFactory.decodeByteArray(bt, 0,
							bt.length, options);
					if (newbitmap != null)
						Logger.logDebug("ImageUtil",
								("[After Compress] Width:" + newbitmap
										.getWidth() + ",Height:" + newbitmap
										.getHeight()));
				}

			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}

		return newbitmap;
	}

	@SuppressWarnings("unused")
	private static HttpResponse getWithRetry(final String url, int retries) {
		HttpResponse resp = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet getMethod = new HttpGet(url);
			resp = client.execute(getMethod);
			int code = resp.getStatusLine().getStatusCode();
			if (code == 200) {
				Logger.logDebug(tag, "Method: doGet, Response:"
						+ resp.toString());
			} else if (code != 404 && code != 403 && code != 405 && retries >= 0) {
				resp = getWithRetry(url, --retries);
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
		return resp;
	}

	private static HttpResponse putWithRetry(final String url,
			final String content, List headerlist, int retries) {
		HttpResponse resp = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPut putMethod = new HttpPut(url);
			if (headerlist != null) {
				for (int i = 0; i < headerlist.size(); i++) {
					Header header = (Header) headerlist.get(i);
					putMethod.addHeader(header);
				}
			}
			// The body is sent with the utf8 charset, and each header list entry must be a Header.
			StringEntity se = new StringEntity(content, "utf8");
			putMethod.setEntity(se);
			resp = client.execute(putMethod);
			int code = resp.getStatusLine().getStatusCode();
			Logger.logDebug(tag, "Method: doPut, Response Code:" + code);
			if (code == 200) {
				Logger.logDebug(tag, "Method: doPut, Response:"
						+ resp.toString());
			} else if (code != 404 && code != 403 && code != 405 && retries >= 0) {
				resp = putWithRetry(url, content, headerlist, --retries);
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
		return resp;
	}

	/**
	 * True only for a final 200; a null response or any other code gives false.
	 */
	public static boolean put(final String url, final String content,
			List headerlist) {
		HttpResponse resp = putWithRetry(url, content, headerlist, 3);
		if (resp != null && resp.getStatusLine().getStatusCode() == 200) {

			return true;
		}
		return false;

	}
	
	public static String getText(final String url) {
		try {
			HttpResponse response = getWithRetry(url, 3);
			if (response != null && response.getStatusLine().getStatusCode() == 200) {
				// The bytes become a String in the platform default charset; any other outcome
				// returns null.
				return new String(EntityUtils.toByteArray(response.getEntity()));
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}

		return null;
	}

	/**
	 * True when the URL answers 200 within the retries.
	 */
	public static boolean isAvailable(final String url) {
		HttpResponse res = getWithRetry(url, 3);
		if (res != null && res.getStatusLine().getStatusCode() == 200) {
			return true;
		}
		return false;
	}

}
