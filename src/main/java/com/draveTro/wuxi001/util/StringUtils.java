/*
 * String checks and conversions used across the app, including the blank test the update listener
 * uses to choose its fallback URL.
 */
package com.draveTro.wuxi001.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {
	private static Pattern digitsPattern = Pattern.compile("^[0-9]+$");
	/**
	 * Matches digits with an optional dot and fraction, so "12." and "12.5" match but ".5" does
	 * not.
	 */
	private static Pattern decimalPattern = Pattern
			.compile("^[0-9]+\\.?[0-9]*$");

	public static boolean isBlank(String content) {
		// After trimming, the text "null" in any letter case also counts as blank, so " NULL " is
		// blank.
		return content == null || content.trim().length() == 0
				|| content.trim().toLowerCase().equals("null");
	}

	public static boolean isNotBlank(String content) {
		return !isBlank(content);
	}

	public static String removeWhitespace(final String str) {
		if (str == null) {
			return str;
		}
		String ret = str;
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(str);
		ret = m.replaceAll("");

		return ret;
	}
	
	public static InputStream toInputStream(String content) {
		// Uses the platform default charset. A null content throws NullPointerException.
		return new ByteArrayInputStream(content.getBytes());
	}
}
