/*
 * Serializable list entry pairing a name, date, source, url and integer count with an optional
 * NewsArticle. The fields are independent: setting article does not copy any of its values into
 * this entry's own date, source or url. count is the only primitive and reads 0 until setCount is
 * called, while the other fields read null.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;

public final class NewsEntry implements Serializable {
   public final String getName() {
      return this.name;
   }
   
   public final void setName(String name) {
      this.name = name;
   }
   
   public final void setCount(int count) {
      this.count = count;
   }
   
   public final void setArticle(NewsArticle article) {
      this.article = article;
   }
   
   public final String getDate() {
      return this.date;
   }
   
   public final void setDate(String date) {
      this.date = date;
   }
   
   public final String getSource() {
      return this.source;
   }
   
   public final void setSource(String source) {
      this.source = source;
   }

   public final String getUrl() {
      return this.url;
   }
   
   public final void setUrl(String url) {
      this.url = url;
   }

   public final int getCount() {
      return count;
   }
   
   public final NewsArticle getArticle() {
      return this.article;
   }

   private NewsArticle article;
   private String date;
   private String source;
   private String name;
   private String url;
   private int count;
}
