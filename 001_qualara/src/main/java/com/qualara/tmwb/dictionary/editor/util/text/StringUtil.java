package com.qualara.tmwb.dictionary.editor.util.text;

import com.qualara.copyright.Copyright;

@Copyright("\r\n" +
           "\r\n" +
           "Licensed Materials - Property of Acme\r\n" +
           "\r\n" +
           "Acme Products: Text Analytics\r\n" +
           "\r\n" +
           "(C) Copyright Acme Corp. 2003, 2011\r\n" +
           "\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with Acme Corp.\r\n" +
           "\r\n")
public class StringUtil {
    private StringUtil() {
    }

    /**
     * Return the trimmed part of <code>string</code> that comes before the last
     * occurrence of <code>substring</code>.
     *
     * If no such part is found then the original string is returned.
     */
    public static String fromStartToSubstring(String string, String substring) {
        // Passing null as the start text makes the substring begin at offset 0 of the trimmed
        // string, so only the last occurrence of the end text decides where it stops.
        String s = subString(string, null, substring);
        // Null means no usable part was found, which covers a missing substring, a null string, or
        // a substring at offset 0 of the trimmed string; in each case the input comes back
        // untrimmed.
        return s != null ? s : string;
    }

    /**
     * Retrieve a substring from a larger string. <code>masterString</code> is
     * trimmed and the text between the first occurrence of
     * <code>startsWithText</code> and the last occurrence of
     * <code>endsWithText</code> is taken; neither demarcation string is part
     * of the substring returned. If <code>startsWithText</code> is null the
     * substring starts at the beginning of <code>masterString</code>; if
     * <code>endsWithText</code> is null it runs to the end.
     * The substring is then trimmed and returned. If either demarcation
     * string is not found, or they meet at the same place in
     * <code>masterString</code> or are in the wrong order, null is returned.
     */
    public static String subString(String masterString,
            String startsWithText,
            String endsWithText) {
        // Trimming first means every index below is taken against the trimmed text, not the
        // caller's original string.
        masterString = (masterString != null) ? masterString.trim() : null;

        String returnString = null;
        if (masterString != null) {
            // A missing start text gives -1 here, and the length is added only when the text was
            // found, so mark stays negative and the result stays null.
            int mark = (startsWithText != null) ? masterString.indexOf(startsWithText) : 0;
            if (startsWithText != null && mark >= 0) {
                mark += startsWithText.length();
            }

            // lastIndexOf gives -1 when the end text is absent, which fails the end > mark test
            // below.
            int end = (endsWithText != null) ? masterString.lastIndexOf(endsWithText) :
                    masterString.length();

            // Requiring end strictly greater than mark rejects demarcations that touch or overlap;
            // for example "a[]b" with "[" and "]" gives mark 2 and end 2, so the result is null
            // rather than an empty string.
            if (mark >= 0 && end > mark) {
                returnString = masterString.substring(mark, end);
            }
            if (returnString != null) {
                returnString = returnString.trim();
            }
        }

        return returnString;
    }

    /**
     * Convert a string into a number without me needing to do the instanceof
     * check after the conversion
     *
     * @param str
     *            String to convert
     * @return a Number based on the conversion
     * @throws NumberFormatException
     *             thrown by the conversion methods
     */
    public static Number toNumber(String str) throws NumberFormatException {
        try {
            // Integer parsing is tried first so whole numbers such as "42" come back as Integer,
            // while "4.2" or values beyond int range fall through to Double.
            return Integer.valueOf(str);
        } catch (NumberFormatException e) {
        }

        // A NumberFormatException from this call reaches the caller; a null argument also fails at
        // this point.
        return Double.valueOf(str);
    }
}
