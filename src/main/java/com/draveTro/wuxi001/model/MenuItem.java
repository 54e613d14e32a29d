/*
 * Serializable menu entry filled field by field through setters, with every field starting null.
 * Only cover and icon can be read back in this class; name, type, sub and extra have setters but
 * no getters here.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;

public final class MenuItem implements Serializable {
   public final String getCover() {
      return this.cover;
   }

   public final void setType(String type) {
      this.type = type;
   }
   
   public final String getIcon() {
      return this.icon;
   }

   public final void setName(String name) {
      this.name = name;
   }


   public final void setCover(String cover) {
      this.cover = cover;
   }
   
   public final void setIcon(String icon) {
      this.icon = icon;
   }
   
   public final void setSub(String sub) {
      this.sub = sub;
   }
   
   public final void setExtra(String extra) {
      this.extra = extra;
   }

   private String name;
   private String cover;
   private String type;
   private String icon;
   private String sub;
   private String extra;
}
