/*
 * Base of the persistence exceptions: the document, data-source, XML-declaration and item
 * exceptions in this package all derive from it. It pairs an optional message with an optional
 * wrapped exception kept in a plain field, not as the Throwable cause. Its message methods fall
 * back to that wrapped exception's text when no message was given.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class PersistException extends Exception
{
    private final Exception exception;

    public PersistException()
    {
        super();
        exception = null;
    }
    public PersistException(String message)
    {
        super(message);
        exception = null;
    }
    public PersistException(Exception exception)
    {
        super();
        this.exception = exception;
    }
    public PersistException(String message, Exception exception)
    {
        super(message);
        this.exception = exception;
    }

    public String getMessage()
    {
        // A null message with a wrapped exception returns the wrapped exception's message, which
        // may itself be null. A non-null message, even an empty one, is returned as is.
        String message = super.getMessage();
        if (message == null && exception != null)
        {
            message = exception.getMessage();
        }
        return message;
    }

    public String getLocalizedMessage()
    {
        String message = super.getLocalizedMessage();
        if (message == null && exception != null)
        {
            message = exception.getLocalizedMessage();
        }
        return message;
    }

    public Exception getException()
    {
        return exception;
    }
}
