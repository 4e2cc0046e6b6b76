package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

/**
 * Fault tied to one document item, identified by its tag.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ItemContentException extends DocumentContentException
{
    private final String tag;

    /**
     * Construct a document item exception whose message is the
     * specified tag.
     *
     * @param tag the tag causing the exception
     */
    public ItemContentException(String tag)
    {
        this(tag, tag);
    }

    /**
     * The tag is kept even when the message differs from it.
     */
    public ItemContentException(String tag, String message)
    {
        super(message);
        this.tag = tag;
    }

    public String getTag()
    {
        return tag;
    }
}
