package com.draveTro.wuxi001.model2;

public interface RefreshCallback {
	/**
	 * Completion hook without arguments; listeners must read any results themselves.
	 */
	public void onComplete();
}
