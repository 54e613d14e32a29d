/*
 * Serializable title, image and link holder; ServerApi.fetchCommNumber also returns one, cast from
 * the first element of XmlParser.parseCommentNumbers. The link has a setter but no getter in this
 * class.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;

public final class Banner implements Serializable {
   public final String getTitle() {
      return this.title;
   }
   
   public final void setTitle(String title) {
      this.title = title;
   }
   
   public final String getImageUrl() {
      return this.imageUrl;
   }
   
   public final void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public final void setLinkUrl(String linkUrl) {
      this.linkUrl = linkUrl;
   }
   
   private String title;
   private String imageUrl;
   private String linkUrl;
}
