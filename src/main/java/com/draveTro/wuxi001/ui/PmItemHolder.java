/*
 * Keeps the four text views of one PM row so recycled rows skip findViewById.
 */
package com.draveTro.wuxi001.ui;

import android.widget.TextView;

final class PmItemHolder {
	TextView titleView;
	TextView valueView;
	TextView levelView;
	TextView adviceView;

	PmItemHolder(PmListAdapter adapter) {
		this.adapter = adapter;
	}

	final PmListAdapter adapter;
}
