/*
 * Stand-in for the news server the app talks to (it can't be had): an in-process HTTP server on
 * 127.0.0.1 that serves the files of stubs/data and does the stateful work (favorites, comments,
 * likes, live news and push paging, ads) in memory, see NewsStore. "No" is 403 or 404.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class NewsServer {

	/** stubs/data, relative to the working directory (the project root). */
	static final File DATA = new File("stubs/data");

	private final HttpServer http;
	private final ExecutorService executor;
	private final Map<String, HttpHandler> routes = new ConcurrentHashMap<String, HttpHandler>();

	private NewsServer(HttpServer server) {
		this.http = server;
		this.executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-news-server");
			t.setDaemon(true);
			return t;
		});
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static NewsServer start() throws IOException {
		final NewsServer server = new NewsServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
		new NewsStore(DATA).register(server);
		// the Sina and Tencent Weibo sign-in pages and post endpoints
		WeiboHandler.register(server);
		server.http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				server.dispatch(ex);
			}
		});
		server.http.setExecutor(server.executor);
		server.http.start();
		return server;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/**
	 * Serves path ("/wxput"; a path ending in "/" serves everything under it) with h, in place of a
	 * file or an earlier handler for it.
	 */
	public void handle(String path, HttpHandler h) {
		routes.put(path, h);
	}

	private void dispatch(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			HttpHandler h = routes.get(path);
			String prefix = "";
			for (String p : routes.keySet()) {
				if (h == null && p.endsWith("/") && path.startsWith(p) && p.length() > prefix.length()) {
					prefix = p;
				}
			}
			if (h == null && prefix.length() > 0) {
				h = routes.get(prefix);
			}
			if (h != null) {
				h.handle(ex);
			} else {
				serveFile(ex, path.substring(1));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", new byte[0]);
		} finally {
			ex.close();
		}
	}

	/** The file at path under stubs/data, or 404. */
	static void serveFile(HttpExchange ex, String path) throws IOException {
		File file = new File(DATA, path);
		if (path.contains("..") || !file.isFile()) {
			reply(ex, 404, "text/plain", new byte[0]);
			return;
		}
		reply(ex, 200, type(path), Files.readAllBytes(file.toPath()));
	}

	private static String type(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) {
			return "image/png";
		} else if (p.endsWith(".html")) {
			return "text/html; charset=utf-8";
		} else if (p.endsWith(".xml")) {
			return "text/xml; charset=utf-8";
		}
		return "text/plain; charset=utf-8";
	}

	static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	static void reply(HttpExchange ex, int code, String xml) throws IOException {
		reply(ex, code, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** The query parameters of the request, decoded as UTF-8. */
	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> map = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String pair : q.split("&")) {
				int i = pair.indexOf('=');
				try {
					if (i > 0) {
						map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
					}
				} catch (IOException e) {
					// skipped
				}
			}
		}
		return map;
	}
}
