/*
 * ItemContentException that also records a class name alongside the tag. The two-argument form
 * lets the superclass use the tag as the message. The three-argument form supplies a separate
 * message.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ItemClassException extends ItemContentException
{
    private final String className;

    public ItemClassException(String tag, String className)
    {
        super(tag);
        this.className = className;
    }

    public ItemClassException(String tag, String className, String message)
    {
        super(tag, message);
        this.className = className;
    }

    public String getClassName()
    {
        return className;
    }
}
