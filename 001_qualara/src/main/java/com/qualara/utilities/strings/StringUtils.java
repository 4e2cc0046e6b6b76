package com.qualara.utilities.strings;

import java.util.Collection;

/**
 * String helpers over commons-lang.
 */
public class StringUtils {

	/** Joins the strings with ", "; an empty collection gives "". */
	public static String stringsToCommaSeparated(Collection<String> strings) {
		return org.apache.commons.lang.StringUtils.join(strings, ", ");
	}

	/** True for null or "". */
	public static boolean isEmpty(String s) {
		return org.apache.commons.lang.StringUtils.isEmpty(s);
	}
}
