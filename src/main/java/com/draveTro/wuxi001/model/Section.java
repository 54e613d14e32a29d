/*
 * Serializable group with a name, code, icon, summary and a raw List of items. setItems stores the
 * caller's list reference and getItems returns that same object, so a change made through either
 * side shows in both. Every field starts null, and no method checks the values it is given.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;
import java.util.List;

public final class Section implements Serializable {
   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setItems(List items) {
      this.items = items;
   }

   public final String getCode() {
      return this.code;
   }

   public final void setCode(String code) {
      this.code = code;
   }

   public final String getIcon() {
      return icon;
   }

   public final void setIcon(String icon) {
      this.icon = icon;
   }

   public final List getItems() {
      return items;
   }

   public final void setSummary(String summary) {
      this.summary = summary;
   }

   public final String getSummary() {
      return this.summary;
   }

   private String name;
   private String code;
   private String icon;
   private String summary;
   private List items;
}
