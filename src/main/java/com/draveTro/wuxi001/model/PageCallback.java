/*
 * Lets a caller ask an implementer to reload its first page through one method.
 */
package com.draveTro.wuxi001.model;

public interface PageCallback {
	public void reloadFirstPage();
}
