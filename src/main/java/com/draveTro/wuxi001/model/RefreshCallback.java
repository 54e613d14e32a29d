/*
 * Gives an implementer one refresh method that callers use to trigger a reload.
 */
package com.draveTro.wuxi001.model;

public interface RefreshCallback {
	public void refresh();
}
