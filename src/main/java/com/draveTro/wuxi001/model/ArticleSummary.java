/*
 * Serializable holder for one article's title, image list, summary, link and date, filled through
 * setters. Only title and images can be read back here. setImages keeps the given List reference,
 * so later changes to that list show through getImages.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;
import java.util.List;

public final class ArticleSummary implements Serializable {
   private String title;
   private List images;
   private String summary;
   private String link;
   private String date;
   
   public final String getTitle() {
      return title;
   }
   public final void setTitle(String title) {
      this.title = title;
   }
   public final void setImages(List images) {
      this.images = images;
   }
   public final List getImages() {
      return images;
   }
   public final void setSummary(String summary) {
      this.summary = summary;
   }
   public final void setLink(String link) {
      this.link = link;
   }
   public final void setDate(String date) {
      this.date = date;      
   }
}
