/*
 * Declares one method that maps a multi-line string to a String result.
 */
package com.qualara.utilities.strings;

public interface StringIndent {
	public String asString(String multiLineStr);
}
