/*
 * Splits, escapes and unescapes delimited text in which a separator preceded by a backslash counts
 * as part of the text, not as a break. backslashSeparator and unbackslashSeparator undo each other
 * on the sample strings in main. split keeps the escapes in its pieces, so callers unescape each
 * piece after splitting. Each scan moves one character past each separator it finds, as for
 * single-character separators such as the comma used in main.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;

import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CustomSpliter {
	
	/**
	 * split string by delimiter regarding backward slash in string
	 */
	public static String[] split(String text, String separator) {

		// Pieces are collected in order, and empty ones are dropped: those between adjacent
		// separators and those at either end. So split(",a,,b,", ",") gives [a, b].
		int from = 0;
		int to = 0;
		Vector v = new Vector();
		
		while (from < text.length()) {

			to = text.indexOf(separator, from);
			
			// loop to following separator if previous character is backward slash
			while (to > 0) {
				
				// An escaped separator is skipped and the search resumes after it. A separator at
				// index 0 has no character before it, so it always counts as a break. Example: in
				// "a\\,b,c" the first comma is skipped and the split falls at the second, giving
				// "a\\,b" and "c".
				if (text.charAt(to-1) == '\\') {
					to = text.indexOf(separator, to+1);
				} else {
					break;
				}
			}
			
			if (to >= 0) {
				String s = text.substring(from, to);

				if (s != null && s.length() > 0) {
					v.add(s);
				}
			
				from = to+1;
			} else {
				
				// No unescaped separator remains, so the rest of the text becomes the last piece.
				String s = text.substring(from);
				
				if (s != null && s.length() > 0) {
					v.add(s);
				}
				
				break;
			}
			
		}
		return (String[])v.toArray(new String[v.size()]);
	}
	
	/**
	 * add backslash in front of each unescaped separator
	 */
	public static String backslashSeparator(String text, String separator) {

		StringBuffer sb = new StringBuffer(text);

		int from = 0;
		int to = 0;

		while (from < sb.length()) {

			to = sb.indexOf(separator, from);
			
			// loop to following separator if previous character is backward slash
			while (to > 0) {
				
				if (sb.charAt(to-1) == '\\') {
					to = sb.indexOf(separator, to+1);
				} else {
					break;
				}
			}
			
			if (to < 0) break;
			// The backslash goes in at the separator's index and pushes the separator one place
			// right, so from = to + 2 resumes just after it. For example, "a,b" becomes "a\\,b".
			sb.insert(to, '\\');
			
			from = to + 2;
		}
		
		return sb.toString();
	};

	/**
	 * remove backslash in front of separators
	 */
	public static String unbackslashSeparator(String text, String separator) {

		String backslashSeparator = "\\" + separator;
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int to = 0;
		
		for (to=text.indexOf(backslashSeparator, from); to >= 0; to = text.indexOf(backslashSeparator, from)) {
			sb.append(text.substring(from, to));
			sb.append(separator);
			from = to + 2;
		}
		
		sb.append(text.substring(from));

		return sb.toString();

	}
	/**
	 * test harness
	 */
	public static void main(String[] args) {
		
		String[] bsIn = {
				"",
				"a",
				",",
				",a",
				"a,",
				"a,b"
		};
		String[] bsExpected = {
				"",
				"a",
				"\\,",
				"\\,a",
				"a\\,",
				"a\\,b"
		};
		
		System.out.println("Running backslashSeparator unit tests...");
		for (int i = 0; i < bsIn.length; i++) {
			String actual = backslashSeparator(bsIn[i], ",");
			if (!actual.equals(bsExpected[i])) {
				System.err.println("ERROR on test " + i + "; expected = '" + bsExpected[i] + "', actual = '" + actual + "'");
			}
		}
		
		System.out.println("Running unbackslashSeparator unit tests...");
		for (int i = 0; i < bsExpected.length; i++) {
			String actual = unbackslashSeparator(bsExpected[i], ",");
			if (!actual.equals(bsIn[i])) {
				System.err.println("ERROR on test " + i + "; expected = '" + bsIn[i] + "', actual = '" + actual + "'");
			}
		}
		
	}
		
}
