/*
 * Draws the share dialog's rows using the system select_dialog_item layout, with each row's label
 * and left icon taken from the activity's shareOptions.
 */
package com.draveTro.wuxi001.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class ShareMenuAdapter extends ArrayAdapter {
	final ArticleShareMenuListener dialogListener;

	ShareMenuAdapter(ArticleShareMenuListener listener, Context context,
			ShareOption[] values) {
		// The values array sets the row count, while getView sets each row's text from
		// shareOptions by position.
		super(context, android.R.layout.select_dialog_item, android.R.id.text1,
				values);
		dialogListener = listener;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView
				.setText(dialogListener.activity.shareOptions[position].labelRes);
		// The text size is given in sp so it scales with the user's font setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView
				.setCompoundDrawablesWithIntrinsicBounds(
						dialogListener.activity.shareOptions[position].iconRes,
						0, 0, 0);
		DisplayMetrics metrics = dialogListener.activity.getResources().getDisplayMetrics();
		// 10dp is converted to pixels and rounded, so density 1.5 gives 15.5 and then 15 px, and
		// density 2 gives 20 px.
		int padding = (int) (10 * metrics.density + 0.5f);
		textView.setCompoundDrawablePadding(padding);
		return view;
	}
}
