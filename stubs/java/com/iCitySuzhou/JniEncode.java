/*
 * Stand-in for the app's native library com.iCitySuzhou.JniEncode, which turns a relative path
 * into the address of the news server. This plain Java version decodes nothing: it puts the path
 * after a base URL taken from the system property "jni.base" (this machine by default).
 */
package com.iCitySuzhou;

public final class JniEncode {

	private static String base() {
		return System.getProperty("jni.base", "http://127.0.0.1:8080/");
	}

	/** Content: papers, articles, comments, favorites, fashion, version file. */
	public static String a(String path) {
		return base() + path;
	}

	/** Weather and PM2.5. */
	public static String b(String path) {
		return base() + path;
	}

	/** Ads. */
	public static String c(String path) {
		return base() + path;
	}
}
