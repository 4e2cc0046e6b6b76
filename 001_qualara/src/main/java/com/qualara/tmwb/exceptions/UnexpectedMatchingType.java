package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;

/**
 * Exception thrown when an unexpected matching type is encountered.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class UnexpectedMatchingType extends Exception
{

}
