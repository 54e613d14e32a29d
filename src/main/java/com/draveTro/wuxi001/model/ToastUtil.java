/*
 * Shows short messages through one shared Toast, changing its text so repeated calls reuse a
 * single toast.
 */
package com.draveTro.wuxi001.model;

import android.widget.Toast;

import com.draveTro.wuxi001.MyApplication;

/**
 * 复用同一个Toast显示提示文字
 */
public final class ToastUtil {

	private static Toast toast = null;

	public static void show(String text) {
		if (toast == null) {
			toast = Toast.makeText(MyApplication.getInstance(), "", Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();
	}

}
