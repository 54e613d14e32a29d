/*
 * Text-only weather record whose readings, temperatures and times are all kept as Strings.
 * ServerApi casts elements from XmlParser.parseWeather and parseWeatherPoints to this type, so
 * those parsers decide which fields get filled, and the rest stay null. Unlike most model classes
 * here it is not Serializable, so it cannot go into an Intent as a Serializable extra.
 */
package com.draveTro.wuxi001.model;

public final class WeatherInfo {
   public final String getCity() {
      return city;
   }
   
   public final void setCity(String city) {
      this.city = city;
   }
   
   public final String getDate() {
      return date;
   }
   
   public final void setDate(String date) {
      this.date = date;
   }
   
   public final String getWeatherText() {
      return weatherText;
   }
   
   public final void setWeatherText(String weatherText) {
      this.weatherText = weatherText;
   }
   
   /**
    * Returned exactly as stored; nothing here converts it to a number or checks it against
    * lowTemp.
    */
   public final String getHighTemp() {
      return highTemp;
   }
   
   public final void setHighTemp(String highTemp) {
      this.highTemp = highTemp;
   }
   
   public final String getLowTemp() {
      return lowTemp;
   }
   
   public final void setLowTemp(String lowTemp) {
      this.lowTemp = lowTemp;
   }
   
   public final String getWind() {
      return wind;
   }
   
   public final void setWind(String wind) {
      this.wind = wind;
   }
   
   public final String getWindLevel() {
      return windLevel;
   }
   
   public final void setWindLevel(String windLevel) {
      this.windLevel = windLevel;
   }
   
   public final String getHumidity() {
      return humidity;
   }
   
   public final void setHumidity(String humidity) {
      this.humidity = humidity;
   }
   
   /**
    * Raw text: parse it before any arithmetic, and expect null if the parser never set it.
    */
   public final String getPm25() {
      return pm25;
   }
   
   /**
    * airIndex, advice and sunset have setters but no getters in this class, so values set for them
    * cannot be read back through it.
    */
   public final void setAirIndex(String airIndex) {
      this.airIndex = airIndex;
   }
   
   public final void setPm25(String pm25) {
      this.pm25 = pm25;
   }
   
   public final String getUvIndex() {
      return uvIndex;
   }
   
   public final String getSunrise() {
      return sunrise;
   }
   
   public final void setUvIndex(String uvIndex) {
      this.uvIndex = uvIndex;
   }
   
   public final void setSunrise(String sunrise) {
      this.sunrise = sunrise;
   }
   
   public final void setSunset(String sunset) {
      this.sunset = sunset;
   }

   public final void setAdvice(String advice) {
      this.advice = advice;
   }

   private String city;
   private String date;
   private String weatherText;
   private String highTemp;
   private String lowTemp;
   private String wind;
   private String windLevel;
   private String humidity;
   private String pm25;
   private String airIndex;
   private String uvIndex;
   private String advice;   
   private String sunrise;
   private String sunset;
}
