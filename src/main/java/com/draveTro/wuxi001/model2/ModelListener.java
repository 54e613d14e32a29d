package com.draveTro.wuxi001.model2;

/**
 * Declares no methods, so it only marks a type.
 */
public interface ModelListener {
}
