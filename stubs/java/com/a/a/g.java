/*
 * Stand-in for the Sina Weibo client library (called through its obfuscated name com.a.a.g): only
 * the members the app calls. The API base a points at the stub server ("weibo/sina/" under
 * JniEncode's base); a(Context, url, params, method) sends the params form-encoded (a "pic" file
 * path is sent as the file's Base64 content) and throws when the server answers with an error.
 */
package com.a.a;

import android.content.Context;

import com.iCitySuzhou.JniEncode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

public class g {
	/** The API base every endpoint URL is built on. */
	public static String a = JniEncode.a("weibo/sina/");

	public g() {
		a = JniEncode.a("weibo/sina/");
	}

	/** Prepares the client for a request; the stand-in keeps no session, so there is nothing to do. */
	public void b() {
	}

	public String a(Context context, String url, i params, String method) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.values.entrySet()) {
			String value = e.getValue();
			if ("pic".equals(e.getKey())) {
				value = Base64.getEncoder().encodeToString(Files.readAllBytes(new File(value).toPath()));
			}
			body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			reply.write(buf, 0, n);
		}
		if (code != 200) {
			throw new Exception(reply.toString("UTF-8"));
		}
		return reply.toString("UTF-8");
	}
}
