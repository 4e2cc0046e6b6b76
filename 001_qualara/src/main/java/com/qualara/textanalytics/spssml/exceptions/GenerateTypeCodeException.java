/*
 * Checked exception that records which of two failures occurred. The no-argument form stands for
 * TOO_MANY_TYPES and the int form for NON_LINGUISTIC, each with its own fixed message key.
 */
package com.qualara.textanalytics.spssml.exceptions;

import com.qualara.copyright.Copyright;

@Copyright(
"\r\n\r\n" +
"Licensed Materials - Property of Example Corp\r\n\r\n" +
"Example Corp Products: Text Analytics\r\n\r\n" +
"(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n\r\n")
public class GenerateTypeCodeException extends Exception {
	/**
	 * Set once by the chosen constructor and read back through getErrorType.
	 */
	private int fErrorType;
	public static final int TOO_MANY_TYPES = 0;
	public static final int NON_LINGUISTIC = 1;

	public GenerateTypeCodeException(){
		super("maxTypecodeXXXreached");
		fErrorType = TOO_MANY_TYPES;
	}

	public GenerateTypeCodeException(int typecode){
		super("typecodeXXXnonlinguistic");
		fErrorType = NON_LINGUISTIC;
	}

	public int getErrorType() { return fErrorType; }
}
