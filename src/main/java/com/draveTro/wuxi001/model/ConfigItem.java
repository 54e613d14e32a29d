/*
 * Serializable key/value entry that also carries an ItemState and an extra string. The key has no
 * setter, so only the two-argument constructor gives it a value, and that constructor leaves state
 * and extra null. The no-argument constructor leaves every field null.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;

public final class ConfigItem implements Serializable {
   public ConfigItem() { }
   public ConfigItem(String key, String value) {
      this.key = key;
      this.value = value;
   }
   
   public final String getKey() {
      return key;
   }
   
   public final void setState(ItemState state) {
      this.state = state;
   }
   
   public final void setValue(String value) {
      this.value = value;
   }
   
   public final String getValue() {
      return this.value;
   }

   public final void setExtra(String extra) {
      this.extra = extra;
   }
   
   public final String getExtra() {
      return this.extra;
   }

   public final ItemState getState() {
      return this.state;
   }

   private String key;
   private String value;
   private ItemState state;
   private String extra;
}
