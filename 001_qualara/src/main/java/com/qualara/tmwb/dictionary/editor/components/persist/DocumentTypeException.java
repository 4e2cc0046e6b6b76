/*
 * PersistException whose only constructor takes a tag and uses it as the message, so getMessage
 * returns that tag. No wrapped exception is kept.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DocumentTypeException extends PersistException
{
    public DocumentTypeException(String tag)
    {
        super(tag);
    }
}
