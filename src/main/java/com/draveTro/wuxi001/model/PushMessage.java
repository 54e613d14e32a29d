/*
 * Serializable push message whose natural order, used by ServerApi.fetchPushMessages when it
 * sorts, follows its serial read as an int.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;

public final class PushMessage implements Serializable, Comparable {
   public final String getSerial() {
      return this.serial;
   }
   
   public final void setArticle(NewsArticle article) {
      this.article = article;
   }

   public final void setSerial(String serial) {
      this.serial = serial;
   }
   
   public final NewsArticle getArticle() {
      return this.article;
   }

   /**
    * Compares numerically, so serial "9" sorts before "10", the reverse of a string compare, and a
    * null argument returns 1. A non-numeric or null serial throws NumberFormatException, and a
    * non-PushMessage argument throws ClassCastException.
    */
   @Override
   public final int compareTo(Object another) {
      PushMessage msg = (PushMessage)another;
      if (msg != null) {
         int my = Integer.parseInt(this.serial);
         int other = Integer.parseInt(msg.serial);
         return my > other ? 1 : my < other ? -1 : 0;
      }
      return 1;
   }
   
   private String serial;
   private NewsArticle article;
}
