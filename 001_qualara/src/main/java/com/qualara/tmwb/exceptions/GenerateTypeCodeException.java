package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * Exception thrown when a Type can't be converted to a Typecode because the
 * maximum number of types has been reached, or the type is not linguistic.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class GenerateTypeCodeException extends Exception
{

	/**
	 * Values returned by getErrorType, telling which constructor built the exception.
	 */
	public static final int	TOO_MANY_TYPES	= 0;
	public static final int	NON_LINGUISTIC	= 1;

	private int				fErrorType;

	/**
	 * Constructor of the class
	 */
	public GenerateTypeCodeException()
	{
		super(Translator.translate("maxTypecodeXXXreached"));
		fErrorType = TOO_MANY_TYPES;
	}

	/**
	 * Constructor of the class for typecode exception
	 * @param typecode the non-linguistic typecode
	 */
	public GenerateTypeCodeException(int typecode)
	{
		// The int is cast to a char, so the typecode appears as a single character in place of XXX
		// in the translated message.
		super(Translator.translate("typecodeXXXnonlinguistic").replaceAll("XXX", String.valueOf((char) typecode)));
		fErrorType = NON_LINGUISTIC;
	}

	/**
	 * Tells who caused the exception
	 * @return {@link GenerateTypeCodeException#TOO_MANY_TYPES} when the maximum number of
	 *         Typecodes has been reached.<br>
	 *         {@link GenerateTypeCodeException#NON_LINGUISTIC} when the typecode is not
	 *         linguistic.
	 */
	public int getErrorType()
	{
		return fErrorType;
	}

}
