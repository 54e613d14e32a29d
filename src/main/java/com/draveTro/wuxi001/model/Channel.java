/*
 * Plain name, code and description holder; unlike most model classes here it is not Serializable,
 * and the description can be set but not read back.
 */
package com.draveTro.wuxi001.model;

public final class Channel {
   public final String getName() {
      return this.name;
   }
   
   public final void setName(String name) {
      this.name = name;
   }
   
   public final String getCode() {
      return this.code;
   }
   
   public final void setCode(String code) {
      this.code = code;
   }
   
   public final void setDescription(String description) {
      this.description = description;
   }

   private String name;
   private String code;
   private String description;
}
