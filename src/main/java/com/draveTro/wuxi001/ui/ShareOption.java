package com.draveTro.wuxi001.ui;

/**
 * One share menu entry: its label string and icon drawable, together with the ArticleActivity it
 * belongs to; all fields are final.
 */
final class ShareOption {

	final ArticleActivity activity;
	public final int labelRes;
	public final int iconRes;

	public ShareOption(ArticleActivity activity, int labelRes, int iconRes) {
		this.activity = activity;
		this.labelRes = labelRes;
		this.iconRes = iconRes;
	}
}
