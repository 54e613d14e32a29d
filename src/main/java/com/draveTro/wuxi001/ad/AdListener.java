/*
 * Told once per AdLoader run whether any ad image was shown immediately.
 */
package com.draveTro.wuxi001.ad;

public abstract interface AdListener {
	public abstract void onAdLoaded(boolean loaded);
}
