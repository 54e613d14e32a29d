/*
 * Stand-in for the Sina Weibo client library's parameter list (called through its obfuscated name
 * com.a.a.i): only the member the app calls, a(key, value).
 */
package com.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class i {
	final Map<String, String> values = new LinkedHashMap<String, String>();

	public void a(String key, String value) {
		values.put(key, value);
	}
}
