/*
 * On a tab change, reads the String tag of the group's child at index checkedId and passes it to
 * FashionActivity.showContent.
 */
package com.draveTro.wuxi001.ui;

import android.widget.RadioGroup;

final class FashionTabChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {

	final FashionActivity activity;

	FashionTabChangeListener(FashionActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		String tag = (String) radiogroup.getChildAt(checkedId).getTag();
		FashionActivity.showContent(activity, tag);
	}
}
