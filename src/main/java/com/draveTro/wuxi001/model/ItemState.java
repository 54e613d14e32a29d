/*
 * States held by ConfigItem.state, which stays null until setState is called.
 */
package com.draveTro.wuxi001.model;

public enum ItemState {
   NORMAL,
   UPDATE,
   DISABLE,
}
