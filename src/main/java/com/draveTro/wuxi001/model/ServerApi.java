/*
 * Static calls to the server. Most methods build a relative path string, pass it through
 * JniEncode.a or JniEncode.b, and hand the result to HttpUtils or to an XmlParser method. Parsing
 * calls declare XmlParseException, while action calls return the boolean from
 * HttpUtils.isAvailable or HttpUtils.put. Apart from the log tag no state is kept, so calls can
 * come in any order.
 */
package com.draveTro.wuxi001.model;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.codec.Base64Util;
import com.draveTro.wuxi001.net.HttpUtils;
import com.draveTro.wuxi001.parser.XmlParser;
import com.draveTro.wuxi001.parser.XmlParseException;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicHeader;

public class ServerApi {

   /**
    * Returns HttpUtils.isAvailable for the encoded path, with id inserted as given; for example,
    * id 42 gives wxaddmyfavorites?id=42 before encoding. addHit and removeFavorite follow the same
    * pattern.
    */
   public static boolean addFavorite(String id) {
      return HttpUtils.isAvailable(JniEncode.a(String.format("wxaddmyfavorites?id=%s", id)));
   }
   
   public static boolean addHit(String id) {
      return HttpUtils.isAvailable(JniEncode.a(String.format("wxAddMyHit?id=%s", id)));
   }

   public static boolean removeFavorite(String id) {
      return HttpUtils.isAvailable(JniEncode.a(String.format("wxdelmyfavorites?id=%s", id)));
   }
   
   /**
    * The daily, forecast and current weather calls differ only in the type value of the path; the
    * city is fixed in the string.
    */
   public static List fetchDailyWeather() throws XmlParseException {
      return XmlParser.parseWeather(JniEncode.b("xhGetWeatherInfo?city=WUXISHI&type=0"));
   }

   public static List fetchForecastWeather() throws XmlParseException {
      return XmlParser.parseWeather(JniEncode.b("xhGetWeatherInfo?city=WUXISHI&type=1"));
   }

   public static WeatherInfo fetchCurrentWeather() throws XmlParseException {
      String url = JniEncode.b("xhGetWeatherInfo?city=WUXISHI&type=2");
      Logger.logDebug(TAG, "Weather URL: " + url);
      // Takes the first parsed element and casts it. An empty result throws
      // IndexOutOfBoundsException, and a non-WeatherInfo element throws ClassCastException.
      return (WeatherInfo)(XmlParser.parseWeather(url).get(0));
   }
   
   public static List fetchDailyAirQuality(String city) throws XmlParseException {
      return XmlParser.parseWeatherPoints(JniEncode.b("WeatherAndTopPage/PM_"+city+"_Daily.xml"));
   }
   
   public static WeatherInfo fetchRealtimeAirQuality(String city) throws XmlParseException {
      List realPMs = XmlParser.parseWeatherPoints(JniEncode.b("WeatherAndTopPage/PM_"+city+"_Realtime.xml"));      
      // Unlike fetchCurrentWeather, a null or empty parse result gives null instead of throwing.
      return (realPMs == null || realPMs.size() == 0) ? null : (WeatherInfo)(realPMs.get(0));
   }

   public static Banner fetchCommNumber(String id) throws XmlParseException {
      return (Banner)(XmlParser.parseCommentNumbers(JniEncode.a(String.format("wxGetCommNumber?id=%s", id))).get(0));
   }

   public static List fetchFavorites(int lastId) throws XmlParseException {
      // Pages of 20 below lastId; for example, lastId 40 gives lessThan=40. The text is fetched
      // with HttpUtils first and then parsed by the shared XmlParser instance, not by a static
      // parse call.
      String url = JniEncode.a("wxgetmyfavorites?number=20&lessThan=" + lastId);
      String data = HttpUtils.getText(url);
      return XmlParser.getInstance().parseList(data);
   }

   public static List fetchCommentList(String id, String orderBy, String previousId) throws XmlParseException {
      String path = "wxGetCommList?lessThan=" + previousId + "&number=10&id=" + id;
      // Only Hits or Time select the per-item path with orderBy appended. For example, id 7,
      // previousId 0 and Time give wxGetCommList?lessThan=0&number=10&id=7&orderBy=Time. Any other
      // orderBy, null included, switches to the wxGetMyCommList path, which ignores id.
      if ("Hits".equals(orderBy) || "Time".equals(orderBy)) {
         return XmlParser.parseComments(JniEncode.a(path + "&orderBy=" + orderBy));
      } else {
         return XmlParser.parseComments(JniEncode.a("wxGetMyCommList?lessThan=" + previousId + "&number=10"));
      }
   }
   
   public static List fetchLiveNews(int lastId) throws XmlParseException {
      String path = "wxLiveNews?number=20&lessThan=" + lastId;
      return XmlParser.parseRankList(JniEncode.a(path));
   }
   
   public static List fetchPushMessages(int lastId) {
      List messages = null;
      try {
         String path = "wxGetAndroidPushMessage?moreThan=" + lastId;
         // Any failure while fetching or parsing is logged and leaves messages null, which is what
         // the caller then receives.
         messages = XmlParser.parsePushMessages(JniEncode.a(path));
      } catch (Exception e) {
         Logger.logErrorWithThrowable(TAG, e.getMessage(), e);
      }
      if (messages != null) {
         // Sorts in natural order, which is ascending numeric serial for PushMessage elements. The
         // sort runs outside the try, so an exception from compareTo reaches the caller.
         Collections.sort(messages);
      }
      return messages;
   }
   
   public static String buildLiveNewsArticleUrl(String id) {
      String url = "wxLiveNewsArticle?id=" + id;
      return JniEncode.a(url);
   }
   
   public static String loadLiveNewsArticle(String id) {
      String url = buildLiveNewsArticleUrl(id);
      return HttpUtils.getText(url);
   }

   public static List loadTopPageList(String channel) throws XmlParseException {
      String url = JniEncode.a("WeatherAndTopPage/TopPagelist" + channel + ".xml");
      return XmlParser.getInstance().parseList(HttpUtils.getText(url));
   }
   
   public static boolean uploadFeedback(String uid, String content, String description) {
      List headers = new ArrayList();
      headers.add(new BasicHeader("Content-Type", "text/plain"));
      headers.add(new BasicHeader("X-FB-Mode", "UploadText"));
      headers.add(new BasicHeader("X-FB-ID", uid));
      if (description != null) {
         // The header is omitted when description is null; otherwise the description's bytes in
         // the platform default charset are Base64 encoded. The boolean from HttpUtils.put is
         // returned as is.
         headers.add(new BasicHeader("X-FB-Description", Base64Util.encode(description.getBytes())));
      }
      return HttpUtils.put(JniEncode.a("wxput"), content, headers);
   }
   
   public static String loadUpdateText(String basePath) {
      return StringUtils.removeWhitespace(HttpUtils.getText(JniEncode.a(basePath+"/UPDATE.TXT")));
   }
   
   public static String loadTextFirstLine(String basePath, String key) {
      String content = HttpUtils.getText(JniEncode.a(basePath + "/" + key + ".TXT"));
      // Trims before splitting so leading blank lines do not become the first line; null content
      // returns null.
      return content == null ? null : content.trim().split("\n")[0];
   }
   
   public static String loadTextSecondLine(String basePath, String key) {
      String content = HttpUtils.getText(JniEncode.a(basePath + "/" + key + ".TXT"));
      // The content needs at least two lines after trimming; with a single line, index 1 throws
      // ArrayIndexOutOfBoundsException.
      return content == null ? null : content.trim().split("\n")[1];
   }
   
   public static HashMap loadCommentCounts(String basePath, String directory) throws XmlParseException {
      return XmlParser.parseCommentNumberMap(JniEncode.a(basePath+"/"+directory+"/comment_number_list.xml"));
   }
   
   public static String loadPageList(String basePath, String directory) {
      return HttpUtils.getText(JniEncode.a(basePath+"/"+directory+"/Pagelist_onlypages.xml"));
   }
   
   public static String loadIpadXml(String basePath, String directory, String name) {
      return HttpUtils.getText(JniEncode.a(basePath+"/"+directory+"/"+name+"_ipad.xml"));
   }
   
   public static String loadFashionXml(String type) {
      return HttpUtils.getText(JniEncode.a("fashion/" + type + "Fashion.xml"));
   }
   
   public static String loadClientsXml() {
      return HttpUtils.getText(JniEncode.a("fashion/Clients.xml"));
   }
   
   /**
    * Plain concatenation without JniEncode; for example, basePath a, directory b and name c give
    * a/b/c.html.
    */
   public static String buildHtmlPath(String basePath, String directory, String name) {
      return basePath + "/" + directory + "/" + name + ".html";
   }
   
   public static String getWeatherIconPath(int iconType, String key) {
      String suffix = "";
      // Maps 11 to _real, 22 to _24 and any other value to no suffix. For example, key sun with 11
      // gives WeatherAndTopPage/WeatherIcons/sun_real.png.
      switch (iconType) {
      case 11:
         suffix = "_real";
         break;
      case 22:
         suffix = "_24";
         break;
      default:
         suffix = "";
         break;
      }
      return "WeatherAndTopPage/WeatherIcons/"+key+suffix+".png";
   }
   
   private static final String TAG = ServerApi.class.getSimpleName();
}
