/*
 * Serializable label/value pair, built by AdLink.launch for picture ads; only value can be read
 * back.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;

public final class NameValuePair implements Serializable {
   public NameValuePair() { }
   public NameValuePair(String label, String value) {
      this.label = label;
      this.value = value;
   }
   
   public final String getValue() {
      return this.value;
   }

   private String label;
   private String value;
}
