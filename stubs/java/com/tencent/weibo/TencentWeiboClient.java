/*
 * Stand-in for the Tencent Weibo client the share screen keeps in weiboClient: posts a status
 * (with the screenshot file's Base64 content as "pic" when a path is given) to the stub server
 * under "weibo/tencent/" and returns the server's JSON reply, error replies included.
 */
package com.tencent.weibo;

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

public class TencentWeiboClient {
	private final String base = JniEncode.a("weibo/tencent/");

	public String add(String accessToken, String content, String picPath) throws Exception {
		String body = "access_token=" + URLEncoder.encode(String.valueOf(accessToken), "UTF-8")
				+ "&status=" + URLEncoder.encode(content, "UTF-8");
		if (picPath != null) {
			body += "&pic=" + URLEncoder.encode(Base64.getEncoder().encodeToString(Files.readAllBytes(new File(picPath).toPath())), "UTF-8");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "t/add").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getResponseCode() == 200 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			reply.write(buf, 0, n);
		}
		return reply.toString("UTF-8");
	}
}
