package com.draveTro.wuxi001.data;

/**
 * Which server an image path is relative to (JniEncode a, b, c).
 */
public enum ImageKind {
	NORMAL, WEATHER, AD
}
