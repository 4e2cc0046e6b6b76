/*
 * Declares shared string constants: names for three character sets, a local library label and an
 * owner value. Classes use them through this interface instead of repeating the literals.
 */
package com.qualara.tmwb.dictionary.editor.app;

import com.qualara.copyright.Copyright;

@Copyright
   ("\r\n" +
"\r\n" +
"Licensed Materials - Property of Examplesoft\r\n" +
"\r\n" + 
"Examplesoft Datacorp Products: Text Analytics\r\n" +
"\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2014\r\n" +
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Examplesoft Corp.\r\n" +
"\r\n")

public interface ApplicationConstants {

    public static final String ISO_CHARACTER_SET  = "ISO-8859-1";
    public static final String UTF8_CHARACTER_SET = "utf8";
    public static final String JIS_CHARACTER_SET  = "Shift_JIS";
    public static final String localLibrary = "Local Library";
    public static final String appOwner = "Rosetta";
   
}
