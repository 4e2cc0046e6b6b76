package com.ibm.spss.textanalytics.utils;

// Stand-in for the text-analytics engine's string helpers: escaping with a backslash and
// splitting on a separator that a backslash escapes.

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	/** Puts a backslash before every backslash and every character of toEscape. */
	public static String escape(String s, String toEscape) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || toEscape.indexOf(c) != -1)
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/** Splits s on separator, keeping empty parts; a backslash takes the next character as is. */
	public static List<String> splitWithEscape(String s, char separator) {
		return splitWithEscape(s, separator, true);
	}

	/**
	 * Splits s on separator; a backslash takes the next character as is (and is dropped). Empty
	 * parts are kept when keepEmpty is true. A null s gives an empty list.
	 */
	public static List<String> splitWithEscape(String s, char separator, boolean keepEmpty) {
		List<String> parts = new ArrayList<String>();
		if (s == null)
			return parts;
		StringBuilder current = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				current.append(s.charAt(++i));
			} else if (c == separator) {
				if (keepEmpty || current.length() > 0)
					parts.add(current.toString());
				current.setLength(0);
			} else {
				current.append(c);
			}
		}
		if (keepEmpty || current.length() > 0)
			parts.add(current.toString());
		return parts;
	}
}
