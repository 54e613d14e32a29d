package com.draveTro.wuxi001.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.draveTro.wuxi001.model.ArticleSummary;
import com.draveTro.wuxi001.model.Banner;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.NewsEntry;
import com.draveTro.wuxi001.model.PushMessage;
import com.draveTro.wuxi001.model.WeatherInfo;
import com.draveTro.wuxi001.net.HttpUtils;

/**
 * Hands out the DOM parsers. BaseXmlParser keeps its state in fields and runs on several threads,
 * so every call gets a new parser object.
 *
 * The static parsers read the ad, weather, comment, live-news and push replies. Every one that takes
 * a URL fetches it with HttpUtils.getText; a missing reply or a bad document becomes an
 * XmlParseException. The formats are described in stubs/data/FORMATS.md.
 */
public final class XmlParser {

	public static PageXmlParser pageParser() {
		return new PageXmlParser();
	}

	public static ArticleXmlParser articleParser() {
		return new ArticleXmlParser();
	}

	public static XmlParser getInstance() {
		return new XmlParser();
	}

	/** A page (section) list; null text gives null. */
	public List parse(String text) throws XmlParseException {
		return pageParser().parse(text);
	}

	/** An article list (favorites, rank, widget); null text gives null. */
	public List parseList(String text) throws XmlParseException {
		return articleParser().parse(text);
	}

	/**
	 * Runs AdXmlHandler on a namespace-aware SAX parser (the handler matches localName).
	 */
	public static ArticleSummary parseArticle(InputStream in) throws XmlParseException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			AdXmlHandler handler = new AdXmlHandler();
			factory.newSAXParser().parse(in, handler);
			return handler.getConfig();
		} catch (Exception e) {
			throw new XmlParseException(e);
		}
	}

	/**
	 * Weathers/Weather: City, Date, Text, High, Low, Wind, WindLevel, Icon (kept in humidity).
	 */
	public static List parseWeather(String url) throws XmlParseException {
		List list = new ArrayList();
		List nodes = children(fetch(url), null);
		for (int i = 0; i < nodes.size(); i++) {
			Element e = (Element) nodes.get(i);
			WeatherInfo info = new WeatherInfo();
			info.setCity(text(e, "City"));
			info.setDate(text(e, "Date"));
			info.setWeatherText(text(e, "Text"));
			info.setHighTemp(text(e, "High"));
			info.setLowTemp(text(e, "Low"));
			info.setWind(text(e, "Wind"));
			info.setWindLevel(text(e, "WindLevel"));
			info.setHumidity(text(e, "Icon"));
			list.add(info);
		}
		return list;
	}

	/**
	 * Points/Point: Time (yyyyMMddHHmmss, kept in weatherText), AQI (kept in sunrise).
	 */
	public static List parseWeatherPoints(String url) throws XmlParseException {
		List list = new ArrayList();
		List nodes = children(fetch(url), null);
		for (int i = 0; i < nodes.size(); i++) {
			Element e = (Element) nodes.get(i);
			WeatherInfo info = new WeatherInfo();
			info.setWeatherText(text(e, "Time"));
			info.setSunrise(text(e, "AQI"));
			list.add(info);
		}
		return list;
	}

	/**
	 * CommentNumber: Number (kept in imageUrl). Always one Banner, its count null when missing.
	 */
	public static List parseCommentNumbers(String url) throws XmlParseException {
		Element root = fetch(url);
		Banner banner = new Banner();
		banner.setImageUrl(text(root, "Number"));
		List list = new ArrayList();
		list.add(banner);
		return list;
	}

	/**
	 * Comments/Comment: ID (name), NickName (date), Time (url), Content (source), Hits (count),
	 * Article (article, my comments only).
	 */
	public static List parseComments(String url) throws XmlParseException {
		List list = new ArrayList();
		List nodes = children(fetch(url), "Comment");
		try {
			for (int i = 0; i < nodes.size(); i++) {
				Element e = (Element) nodes.get(i);
				NewsEntry entry = new NewsEntry();
				entry.setName(text(e, "ID"));
				entry.setDate(text(e, "NickName"));
				entry.setUrl(text(e, "Time"));
				entry.setSource(text(e, "Content"));
				String hits = text(e, "Hits");
				entry.setCount(hits == null ? 0 : Integer.parseInt(hits));
				List articleNodes = children(e, "Article");
				if (articleNodes.size() > 0) {
					entry.setArticle(article((Element) articleNodes.get(0)));
				}
				list.add(entry);
			}
		} catch (NumberFormatException e) {
			throw new XmlParseException(e);
		}
		return list;
	}

	/**
	 * LiveNews/Article: the article tags (see article), among them Time, Summary and VideoUrl.
	 */
	public static List parseRankList(String url) throws XmlParseException {
		List list = new ArrayList();
		List nodes = children(fetch(url), "Article");
		for (int i = 0; i < nodes.size(); i++) {
			list.add(article((Element) nodes.get(i)));
		}
		return list;
	}

	/**
	 * Messages/Message: ID (serial) and Article; a message without one gets an empty article.
	 */
	public static List parsePushMessages(String url) throws XmlParseException {
		List list = new ArrayList();
		List nodes = children(fetch(url), "Message");
		for (int i = 0; i < nodes.size(); i++) {
			Element e = (Element) nodes.get(i);
			PushMessage message = new PushMessage();
			message.setSerial(text(e, "ID"));
			List articleNodes = children(e, "Article");
			message.setArticle(articleNodes.size() > 0 ? article((Element) articleNodes.get(0)) : new NewsArticle());
			list.add(message);
		}
		return list;
	}

	/**
	 * CommentNumberList/Article: ArticleID to Number, both Strings.
	 */
	public static HashMap parseCommentNumberMap(String url) throws XmlParseException {
		HashMap map = new HashMap();
		List nodes = children(fetch(url), "Article");
		for (int i = 0; i < nodes.size(); i++) {
			Element e = (Element) nodes.get(i);
			String id = text(e, "ArticleID");
			String number = text(e, "Number");
			if (id != null) {
				map.put(id, number == null ? "0" : number);
			}
		}
		return map;
	}

	/**
	 * ArticleXmlParser's article, plus Time (thumbnail), Summary (imageUrl) and VideoUrl (summary)
	 * of the live news.
	 */
	private static NewsArticle article(Element e) {
		NewsArticle article = ArticleXmlParser.article(e);
		article.setThumbnail(text(e, "Time"));
		article.setImageUrl(text(e, "Summary"));
		article.setSummary(text(e, "VideoUrl"));
		return article;
	}

	/**
	 * Fetches url and returns the root element of its reply.
	 */
	private static Element fetch(String url) throws XmlParseException {
		String body = HttpUtils.getText(url);
		if (body == null) {
			throw new XmlParseException(new IOException("No reply from " + url));
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			BaseXmlParser.disableExternalEntities(factory);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(body.trim())))
					.getDocumentElement();
		} catch (Exception e) {
			throw new XmlParseException(e);
		}
	}

	/**
	 * Direct child elements of parent, all of them or those named name.
	 */
	private static List children(Element parent, String name) {
		List list = new ArrayList();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && (name == null || name.equals(node.getNodeName()))) {
				list.add(node);
			}
		}
		return list;
	}

	/**
	 * Trimmed text of the direct child named name, or null when it is missing or empty.
	 */
	private static String text(Element parent, String name) {
		List list = children(parent, name);
		if (list.size() == 0) {
			return null;
		}
		String value = ((Element) list.get(0)).getTextContent().trim();
		return value.length() == 0 ? null : value;
	}
}
