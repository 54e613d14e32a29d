/*
 * Stand-in server state for NewsServer: favorites, comments and likes kept in memory, and the
 * paged replies (live news, push messages, comment counts) built from the files of stubs/data.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

final class NewsStore {

	/** One stored comment. */
	static final class Comment {
		int id;
		String articleId;
		String nickName;
		String time;
		String content;
		int hits;
		boolean liked;
		boolean mine;
	}

	private final File data;
	/** ArticleID to its Article element, from every XML file of stubs/data (sections first). */
	private final Map<String, Element> articles = new LinkedHashMap<String, Element>();
	/** ArticleID to FavoritesID, in the order added. */
	private final Map<String, Integer> favorites = new LinkedHashMap<String, Integer>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private int nextFavorite = 1;
	private int nextComment = 1;

	NewsStore(File data) {
		this.data = data;
		List<File> files = new ArrayList<File>();
		collect(data, files);
		files.sort(Comparator.comparing((File f) -> !f.getName().endsWith("_ipad.xml")).thenComparing(File::getPath));
		for (File f : files) {
			Document doc = load(f);
			if (doc != null) {
				for (Element e : elements(doc.getDocumentElement().getElementsByTagName("Article"))) {
					String id = text(e, "ArticleID");
					if (id != null && !articles.containsKey(id)) {
						articles.put(id, e);
					}
				}
			}
		}
		Document seed = load(new File(data, "comments/Comments.xml"));
		if (seed != null) {
			for (Element e : elements(seed.getDocumentElement().getElementsByTagName("Comment"))) {
				Comment c = new Comment();
				c.id = nextComment++;
				c.articleId = text(e, "ArticleID");
				c.nickName = text(e, "NickName");
				c.time = text(e, "Time");
				c.content = text(e, "Content");
				c.hits = Integer.parseInt(text(e, "Hits"));
				comments.add(c);
			}
		}
	}

	void register(NewsServer server) {
		server.handle("/wxaddmyfavorites", this::addFavorite);
		server.handle("/wxdelmyfavorites", this::deleteFavorite);
		server.handle("/wxgetmyfavorites", this::listFavorites);
		server.handle("/wxput", this::putComment);
		server.handle("/wxGetCommList", this::listComments);
		server.handle("/wxGetMyCommList", this::listComments);
		server.handle("/wxAddMyHit", this::addHit);
		server.handle("/wxGetCommNumber", this::commentNumber);
		server.handle("/wxLiveNews", this::liveNews);
		server.handle("/wxLiveNewsArticle", ex -> NewsServer.serveFile(ex, "livenews/" + arg(ex, "id") + ".html"));
		server.handle("/wxGetAndroidPushMessage", this::pushMessages);
		server.handle("/getAdInfo", this::ad);
		server.handle("/xhGetWeatherInfo",
				ex -> NewsServer.serveFile(ex, "weather/" + arg(ex, "city") + "_" + arg(ex, "type") + ".xml"));
		for (String flag : new String[] { "wxrb", "jnwb", "wxsb" }) {
			server.handle("/" + flag + "/", this::paperFile);
		}
	}

	private static String arg(HttpExchange ex, String name) {
		String value = NewsServer.query(ex).get(name);
		return value == null ? "" : value;
	}

	private static int intArg(HttpExchange ex, String name) {
		try {
			return Integer.parseInt(arg(ex, name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- favorites ----

	private synchronized void addFavorite(HttpExchange ex) throws IOException {
		String id = arg(ex, "id");
		if (!articles.containsKey(id)) {
			NewsServer.reply(ex, 404, "");
			return;
		}
		if (!favorites.containsKey(id)) {
			favorites.put(id, nextFavorite++);
		}
		NewsServer.reply(ex, 200, "<Result>OK</Result>");
	}

	private synchronized void deleteFavorite(HttpExchange ex) throws IOException {
		boolean removed = favorites.remove(arg(ex, "id")) != null;
		NewsServer.reply(ex, removed ? 200 : 404, removed ? "<Result>OK</Result>" : "");
	}

	/** ArticleXmlParser's format, newest first, FavoritesID below lessThan (0: no limit). */
	private synchronized void listFavorites(HttpExchange ex) throws IOException {
		int number = intArg(ex, "number");
		int lessThan = intArg(ex, "lessThan");
		List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(favorites.entrySet());
		list.sort((a, b) -> b.getValue() - a.getValue());
		Document doc = newDocument("Root");
		Element page = add(doc.getDocumentElement(), "Page", null);
		Element articleList = add(page, "ArticleList", null);
		int count = 0;
		for (Map.Entry<String, Integer> fav : list) {
			if ((lessThan <= 0 || fav.getValue() < lessThan) && count < number) {
				Element e = copyArticle(articleList, fav.getKey());
				add(e, "FavoritesID", String.valueOf(fav.getValue()));
				count++;
			}
		}
		NewsServer.reply(ex, 200, xml(doc));
	}

	// ---- comments ----

	private boolean closed(String articleId) {
		Element e = articles.get(articleId);
		return e != null && "-1".equals(text(e, "CommentNumber"));
	}

	private int count(String articleId) {
		int n = 0;
		for (Comment c : comments) {
			if (c.articleId.equals(articleId)) {
				n++;
			}
		}
		return n;
	}

	/** PUT body = the text; X-FB-ID = ArticleID; X-FB-Description = Base64 of the place. */
	private synchronized void putComment(HttpExchange ex) throws IOException {
		if (!"PUT".equals(ex.getRequestMethod())) {
			NewsServer.reply(ex, 405, "");
			return;
		}
		String id = ex.getRequestHeaders().getFirst("X-FB-ID");
		String place = ex.getRequestHeaders().getFirst("X-FB-Description");
		String content = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (id == null || !articles.containsKey(id)) {
			NewsServer.reply(ex, 404, "");
			return;
		}
		if (closed(id) || content.length() == 0) {
			NewsServer.reply(ex, 403, "");
			return;
		}
		Comment c = new Comment();
		c.id = nextComment++;
		c.articleId = id;
		c.nickName = (place == null ? "" : new String(Base64.getDecoder().decode(place.trim()), StandardCharsets.UTF_8))
				+ "\u7f51\u53cb";
		c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		c.content = content;
		c.mine = true;
		comments.add(c);
		NewsServer.reply(ex, 200, "<Result>OK</Result>");
	}

	/**
	 * wxGetCommList: the comments of id, orderBy Hits (most liked first) or Time (newest first);
	 * wxGetMyCommList: the comments sent from this app, newest first, each with its Article. Both
	 * take ids below lessThan (0: no limit), at most number.
	 */
	private synchronized void listComments(HttpExchange ex) throws IOException {
		boolean my = ex.getRequestURI().getPath().equals("/wxGetMyCommList");
		String id = arg(ex, "id");
		int number = intArg(ex, "number");
		int lessThan = intArg(ex, "lessThan");
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments) {
			if ((my ? c.mine : c.articleId.equals(id)) && (lessThan <= 0 || c.id < lessThan)) {
				list.add(c);
			}
		}
		if (!my && "Hits".equals(arg(ex, "orderBy"))) {
			list.sort((a, b) -> a.hits != b.hits ? b.hits - a.hits : b.id - a.id);
		} else {
			list.sort((a, b) -> b.id - a.id);
		}
		Document doc = newDocument("Comments");
		for (int i = 0; i < list.size() && i < number; i++) {
			Comment c = list.get(i);
			Element e = add(doc.getDocumentElement(), "Comment", null);
			add(e, "ID", String.valueOf(c.id));
			add(e, "NickName", c.nickName);
			add(e, "Time", c.time);
			add(e, "Content", c.content);
			add(e, "Hits", String.valueOf(c.hits));
			if (my && articles.containsKey(c.articleId)) {
				copyArticle(e, c.articleId);
			}
		}
		NewsServer.reply(ex, 200, xml(doc));
	}

	/** A like counts once per comment; 403 after. */
	private synchronized void addHit(HttpExchange ex) throws IOException {
		String id = arg(ex, "id");
		for (Comment c : comments) {
			if (String.valueOf(c.id).equals(id)) {
				if (c.liked) {
					NewsServer.reply(ex, 403, "");
				} else {
					c.liked = true;
					c.hits++;
					NewsServer.reply(ex, 200, "<Result>OK</Result>");
				}
				return;
			}
		}
		NewsServer.reply(ex, 404, "");
	}

	private synchronized void commentNumber(HttpExchange ex) throws IOException {
		String id = arg(ex, "id");
		if (!articles.containsKey(id)) {
			NewsServer.reply(ex, 404, "");
			return;
		}
		Document doc = newDocument("CommentNumber");
		add(doc.getDocumentElement(), "ArticleID", id);
		add(doc.getDocumentElement(), "Number", closed(id) ? "-1" : String.valueOf(count(id)));
		NewsServer.reply(ex, 200, xml(doc));
	}

	/** <flag>/<date>/comment_number_list.xml counted from the comments; other paper files as is. */
	private synchronized void paperFile(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		if (!path.endsWith("/comment_number_list.xml")) {
			NewsServer.serveFile(ex, path);
			return;
		}
		File dir = new File(data, path).getParentFile();
		File[] sections = dir.listFiles((d, name) -> name.endsWith("_ipad.xml"));
		if (path.contains("..") || sections == null) {
			NewsServer.reply(ex, 404, "");
			return;
		}
		Document doc = newDocument("CommentNumberList");
		for (File f : sections) {
			Document section = load(f);
			if (section != null) {
				for (Element a : elements(section.getDocumentElement().getElementsByTagName("Article"))) {
					String id = text(a, "ArticleID");
					Element e = add(doc.getDocumentElement(), "Article", null);
					add(e, "ArticleID", id);
					add(e, "Number", closed(id) ? "-1" : String.valueOf(count(id)));
				}
			}
		}
		NewsServer.reply(ex, 200, xml(doc));
	}

	// ---- live news, push, ads ----

	/** livenews/LiveNews.xml: ids below lessThan (0: no limit), newest first, at most number. */
	private synchronized void liveNews(HttpExchange ex) throws IOException {
		int number = intArg(ex, "number");
		int lessThan = intArg(ex, "lessThan");
		Document doc = load(new File(data, "livenews/LiveNews.xml"));
		List<Element> list = elements(doc.getDocumentElement().getElementsByTagName("Article"));
		list.sort((a, b) -> Integer.parseInt(text(b, "ArticleID")) - Integer.parseInt(text(a, "ArticleID")));
		clear(doc.getDocumentElement());
		int count = 0;
		for (Element e : list) {
			int id = Integer.parseInt(text(e, "ArticleID"));
			if ((lessThan <= 0 || id < lessThan) && count < number) {
				setText(e, "CommentNumber", closed(text(e, "ArticleID")) ? "-1" : String.valueOf(count(text(e, "ArticleID"))));
				doc.getDocumentElement().appendChild(e);
				count++;
			}
		}
		NewsServer.reply(ex, 200, xml(doc));
	}

	/** push/Messages.xml: the messages whose ID is above moreThan. */
	private void pushMessages(HttpExchange ex) throws IOException {
		int moreThan = intArg(ex, "moreThan");
		Document doc = load(new File(data, "push/Messages.xml"));
		List<Element> list = elements(doc.getDocumentElement().getElementsByTagName("Message"));
		clear(doc.getDocumentElement());
		for (Element e : list) {
			if (Integer.parseInt(text(e, "ID")) > moreThan) {
				doc.getDocumentElement().appendChild(e);
			}
		}
		NewsServer.reply(ex, 200, xml(doc));
	}

	/** ads/<id>.xml; an empty reply when that position has no ad. */
	private void ad(HttpExchange ex) throws IOException {
		File file = new File(data, "ads/" + arg(ex, "id").replace("/", "") + ".xml");
		if (file.isFile()) {
			NewsServer.serveFile(ex, "ads/" + file.getName());
		} else {
			NewsServer.reply(ex, 200, "text/xml; charset=utf-8", new byte[0]);
		}
	}

	// ---- XML helpers ----

	private Element copyArticle(Element parent, String id) {
		Element e = (Element) parent.getOwnerDocument().importNode(articles.get(id), true);
		parent.appendChild(e);
		return e;
	}

	private static void collect(File dir, List<File> out) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					collect(f, out);
				} else if (f.getName().endsWith(".xml")) {
					out.add(f);
				}
			}
		}
	}

	private static Document load(File f) {
		try {
			return f.isFile() ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f) : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static Document newDocument(String root) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement(root));
			return doc;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Element add(Element parent, String tag, String text) {
		Element e = parent.getOwnerDocument().createElement(tag);
		if (text != null) {
			e.setTextContent(text);
		}
		parent.appendChild(e);
		return e;
	}

	private static List<Element> elements(NodeList nodes) {
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	/** Text of the first direct child named tag, trimmed, or null. */
	static String text(Element parent, String tag) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(tag)) {
				return n.getTextContent().trim();
			}
		}
		return null;
	}

	private static void clear(Element e) {
		while (e.getFirstChild() != null) {
			e.removeChild(e.getFirstChild());
		}
	}

	private static void setText(Element parent, String tag, String value) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(tag)) {
				n.setTextContent(value);
				return;
			}
		}
		add(parent, tag, value);
	}

	private static String xml(Document doc) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
