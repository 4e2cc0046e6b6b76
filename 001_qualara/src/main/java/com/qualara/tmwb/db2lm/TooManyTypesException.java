package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;

/**
 * Thrown when a library has too many types.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class TooManyTypesException extends Exception
{
}
