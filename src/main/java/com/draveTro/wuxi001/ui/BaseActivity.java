/*
 * Plain Activity base that stores only its runtime simple class name.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
	private final String className = getClass().getSimpleName();
}
