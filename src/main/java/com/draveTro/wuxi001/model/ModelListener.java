/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.draveTro.wuxi001.model;

public interface ModelListener {
}
