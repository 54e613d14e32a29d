package com.draveTro.wuxi001.ui;

/**
 * Holds a page index and page size together with the ArticleActivity they belong to; all fields
 * are final.
 */
final class ArticlePosition {

	final ArticleActivity activity;
	public final int pageIndex;
	public final int pageSize;

	public ArticlePosition(ArticleActivity activity, int pageIndex, int pageSize) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
}
