package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Holds one pattern's text, the library it applies to, and its type code.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectPatterns implements Serializable {
	// User defined Dynamic Part of Speech pattern
	public static short Dynamic_Part_of_Speech = 0;
	// Pattern matchers.
	public static short Pattern_Matcher = 1;
	// User defined forced definitions
	public static short FORCED_DEFINITIONS = 2;
	private String patternData; // The pattern data
	private ProjectLibrary library; // The library to which it applies
	private short patternType; // The pattern type.

	public ProjectPatterns() {
		patternData = "";
	}
	public ProjectPatterns(String patternData,ProjectLibrary library,short patternType){
		this.patternData = patternData ;
		this.library = library ;
		this.patternType = patternType ;
	}

	/**
	 * @return the patternData with line breaks escaped
	 */
	public String getPatternData2() {
		String p2 = escapeString(patternData) ;
	     return p2;
	}
	/**
	 * @param patternData2 the escaped patternData to set
	 */
	public void setPatternData2(String patternData2) {
		// Decodes escaped line breaks first and then \" sequences, undoing what getPatternData2
		// encodes.
		String p2 =	Project.unEscapeString(patternData2);
		String p2Cleaned = unEscapeDoubleQuote(p2) ;
		this.patternData = p2Cleaned;
	}

	public String getPatternData() {
		return patternData;
	}

	/**
	 * Every \" in the input is stored as a plain double quote.
	 */
	public void setPatternData(String patternData) {
		String patternDataCleaned = unEscapeDoubleQuote(patternData) ;
		this.patternData = patternDataCleaned;
	}

	public ProjectLibrary getLibrary() {
		return library;
	}

	public void setLibrary(ProjectLibrary library) {
		this.library = library;
	}

	public short getPatternType() {
		return patternType;
	}

	public void setPatternType(short patternType) {
		this.patternType = patternType;
	}
	
	/**
	 * Example: "a" CR LF "b" becomes the six characters a\r\nb. A backslash already in the input
	 * is doubled, so Project.unEscapeString recovers the original text.
	 */
	public static String escapeString(String s) {
		if (s == null)
			return s;

		StringBuffer sBuffer = new StringBuffer("");
		int length = s.length();
		for (int i = 0; i < length; i++) {
			switch (s.charAt(i)) {
			case '\\':
				sBuffer.append("\\\\");
				break;

			case '\r':
				sBuffer.append("\\r");
				break;

			case '\n':
				sBuffer.append("\\n");
				break;

			default:
				sBuffer.append(s.charAt(i));
			}
		}
		return sBuffer.toString();
	}
	/**
	 * Turns every \" into a plain double quote and copies any other backslash as it is. Example:
	 * a\"b becomes a"b.
	 */
	public String unEscapeDoubleQuote(String s){
		StringBuffer sBuffer = new StringBuffer("");
		if(s == null)
			return null ;
		
		int length = s.length();
		for (int i = 0; i < length; i++) {
			switch (s.charAt(i)) {
			case '\\':
				if (i + 1 < length && (s.charAt(i + 1) == '\"')) {
					// then don't insert the \ into the string - just the next char
					sBuffer.append(('\"'));
					// Skips the quote that was just appended so it is not copied a second time.
					i++;
				} else {
					sBuffer.append(s.charAt(i));
				}
				break;
			default:
				sBuffer.append(s.charAt(i));
			}
		}
		return sBuffer.toString();
		
		
	}
}
