/*
 * Keeps the push service in step with the autorun check box while this screen is open.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.push.PushManager;
import com.draveTro.wuxi001.push.PushService;

/**
 * Settings screen (More tab): one check box stored under R.string.preference_autorun. Turning it on
 * starts the push service, turning it off stops it.
 */
public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// The listener is registered in onCreate and removed in onDestroy, so changes are seen
		// only while this screen exists.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Changes to other keys, and a null key, fail this check and are ignored.
		if (getString(R.string.preference_autorun).equals(key)) {
			// Reads the value that was just saved. Turning it on goes through
			// PushManager.startIfEnabled, and turning it off stops PushService directly.
			if (prefs.getBoolean(key, false))
				PushManager.startIfEnabled(this);
			else
				stopService(new Intent(this, PushService.class));
		}
	}
}
