/*
 * Bitmap helpers: turning a drawable into a bitmap, and scaling a bitmap to the screen width.
 * processBitmap and transform are other names for process.
 */
package com.draveTro.wuxi001.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.draveTro.wuxi001.MyApplication;

public final class BitmapUtil {

	/** The drawable's own bitmap, or the drawable painted into a new one. */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
		// so each side is at least 1 pixel.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/** Scales the picture to the screen width, keeping its aspect ratio. */
	public static Bitmap process(Bitmap bitmap) {
		int width = MyApplication.getDisplayMetrics().widthPixels;
		if (width == bitmap.getWidth()) {
			return bitmap;
		}
		// Multiplies before dividing to keep integer precision. For example, a 360x240 bitmap on a
		// 720-pixel screen becomes 240*720/360 = 480 pixels high.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap processBitmap(Bitmap bitmap) {
		return process(bitmap);
	}

	public static Bitmap transform(Bitmap bitmap) {
		return process(bitmap);
	}
}
