/*
 * Describes one advertisement target and, through launch, opens it. The setters fill title,
 * jumpType, contentType and url. launch then does one of three things: nothing, an ACTION_VIEW
 * intent on the raw url, or an in-app activity chosen by contentType with the url as an extra. For
 * in-app targets the url goes through JniEncode.c unless contentType is customHtml.
 */
package com.draveTro.wuxi001.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.ui.AdvertisementDetail;
import com.draveTro.wuxi001.ui.ImageTouchViewer;
import com.draveTro.wuxi001.util.Logger;

import java.io.Serializable;

public final class AdLink implements Serializable {
   private String title;
   private String jumpType;
   private String adId;
   private String url;
   private String contentType;
   
   public final String getTitle() {
      return this.title;
   }
   
   /**
    * A jumpType other than browser or inApp, null included, leaves intent null, so nothing starts.
    * The constants sit on the left of equals, so a null jumpType or contentType does not throw in
    * these comparisons.
    */
   public final void launch(Context context) {
      try {
         
         Intent intent = null;
         if (JUMP_TYPE_NO_JUMP.equals(this.jumpType)) {
            // do nothing
         } else if (JUMP_TYPE_BROWSER.equals(this.jumpType)) {
            Uri uri = Uri.parse(this.url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
         } else if (JUMP_TYPE_IN_APP.equals(this.jumpType)) {
            // picture opens ImageTouchViewer with a NameValuePair extra under data_model. Any
            // other contentType, null included, opens AdvertisementDetail with the string under
            // ADHtml.
            if (CONTENT_TYPE_PICTURE.equals(this.contentType)) {
               intent = new Intent(context, ImageTouchViewer.class);
            } else {
               intent = new Intent(context, AdvertisementDetail.class);
            }
            String url = this.url;
            if (!CONTENT_TYPE_CUSTOM_HTML.equals(this.contentType)) {
               url = JniEncode.c(this.url);
            }
            if (CONTENT_TYPE_PICTURE.equals(this.contentType)) {
               intent.putExtra("data_model", new NameValuePair(context.getString(R.string.title_image_view), url));
            } else {
               intent.putExtra("ADHtml", url);
            }
         }
         
         if (null != intent) { context.startActivity(intent); }
      } catch (Exception e) {
         Logger.logErrorWithThrowable("", e.getMessage(), e);
      }
   }
   
   public final void setAdId(String adId) {
      this.adId = adId;
   }
   public final void setJumpType(String jumpType) {
      this.jumpType = jumpType;
   }
   public final void setTitle(String title) {
      this.title = title;
   }
   public final void setUrl(String url) {
      this.url = url;
   }
   public final void setContentType(String contentType) {
      this.contentType = contentType;
   }

   private static final String JUMP_TYPE_NO_JUMP = "noJump";
   private static final String JUMP_TYPE_BROWSER = "browser";
   private static final String JUMP_TYPE_IN_APP = "inApp";
   private static final String CONTENT_TYPE_PICTURE = "picture";
   private static final String CONTENT_TYPE_CUSTOM_HTML = "customHtml";
}
