/*
 * Opens an ad's link when its image is tapped, using the loader's context; a null link makes the
 * tap do nothing.
 */
package com.draveTro.wuxi001.ad;

import android.view.View;

import com.draveTro.wuxi001.model.AdLink;

final class AdClickListener implements View.OnClickListener {
	final AdLoader loader;
	private final AdLink item;

	AdClickListener(AdLoader loader, AdLink link) {
		this.loader = loader;
		this.item = link;// 被点击条目的广告链接
	}

	@Override
	public final void onClick(View v) {
		if (this.item != null) {
			this.item.launch(this.loader.context);
		}
	}
}
