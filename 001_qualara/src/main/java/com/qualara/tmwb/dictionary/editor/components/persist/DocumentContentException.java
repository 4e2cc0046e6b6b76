/*
 * PersistException with no extra state, serving as the base for content errors;
 * ItemContentException extends it. Its constructors pass an optional message up and never store a
 * wrapped exception.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DocumentContentException extends PersistException
{
    public DocumentContentException()
    {
        super();
    }
    public DocumentContentException(String message)
    {
        super(message);
    }
}
