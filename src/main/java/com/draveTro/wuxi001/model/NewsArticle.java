/*
 * Serializable bag of text fields for one news item, each read and written through a plain getter
 * and setter pair. Every field is a String, counts and duration included, so callers parse numbers
 * themselves and get null for anything never set. NewsEntry and PushMessage each hold one of
 * these. getId has no field of its own and returns title, so id and title always hold the same
 * value.
 */
package com.draveTro.wuxi001.model;

import java.io.Serializable;

public final class NewsArticle implements Serializable {
	
   public final String getTitle() {
      return this.title;
   }
   
   /**
    * This also replaces what getId returns, because both use one field, so setting a display title
    * after parsing loses the id.
    */
   public final void setTitle(String title) {
      this.title = title;
   }
   
   public final String getSubtitle() {
      return this.subtitle;
   }
   
   public final void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }
   
   public final String getAuthor() {
      return this.author;
   }
   
   public final void setAuthor(String author) {
      this.author = author;
   }
   
   public final String getContent() {
      return this.content;
   }
   
   public final void setContent(String content) {
      this.content = content;
   }
   
   public final String getPicture() {
      return this.picture;
   }
   
   public final void setPicture(String picture) {
      this.picture = picture;
   }
   
   public final String getTag() {
      return this.tag;
   }
   
   public final void setTag(String tag) {
      this.tag = tag;
   }
   
   public final String getCategory() {
      return this.category;
   }
   
   public final void setCategory(String category) {
      this.category = category;
   }
   
   public final String getUrl() {
      return this.url;
   }
   
   public final void setUrl(String url) {
      this.url = url;
   }
   
   /**
    * Returned as the text that was stored. For example, "12" must go through Integer.parseInt
    * before any arithmetic, and null means it was never set.
    */
   public final String getCommentCount() {
      return this.commentCount;
   }
   
   public final void setCommentCount(String commentCount) {
      this.commentCount = commentCount;
   }
   
   /**
    * Kept as the raw string; no date parsing or format check happens in this class.
    */
   public final String getPublishTime() {
      return this.publishTime;
   }
   
   public final String getSummary() {
      return this.summary;
   }
   
   public final void setSummary(String summary) {
      this.summary = summary;
   }
   
   public final void setPublishTime(String publishTime) {
      this.publishTime = publishTime;
   }

   public final String getSource() {
      return this.source;
   }
   
   public final void setSource(String source) {
      this.source = source;
   }
   
   public final String getViewCount() {
      return this.viewCount;
   }
   
   public final void setViewCount(String viewCount) {
      this.viewCount = viewCount;
   }
   
   public final String getShareUrl() {
      return this.shareUrl;
   }
   
   public final void setShareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
   }
   
   public final String getImageUrl() {
      return this.imageUrl;
   }
   
   public final void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }
   
   public final String getThumbnail() {
      return this.thumbnail;
   }
   
   public final void setThumbnail(String thumbnail) {
      this.thumbnail = thumbnail;
   }
   
   public final String getDuration() {
      return this.duration;
   }

   public final void setDuration(String duration) {
      this.duration = duration;
   }

   /**
    * The ArticleID, which ArticleXmlParser keeps in title.
    */
   public final String getId() {
      return this.title;
   }

   /**
    * Single storage behind both getTitle and getId.
    */
   private String title;
   private String subtitle;
   private String content;
   private String picture;
   private String tag;
   private String category;
   private String url;
   private String summary;
   private String commentCount;
   private String publishTime;
   private String source;
   private String author;
   private String viewCount;
   private String shareUrl;
   private String imageUrl;
   private String thumbnail;
   private String duration;
}
