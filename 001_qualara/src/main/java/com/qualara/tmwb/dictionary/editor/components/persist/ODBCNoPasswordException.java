/*
 * PersistException raised for the ODBC no-password case, holding an optional message and an
 * optional wrapped exception. As in the sibling data-source exceptions, the wrapped exception sits
 * in this class's own field rather than the superclass's, and getException returns it.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ODBCNoPasswordException extends PersistException
{
    private final Exception exception;

    public ODBCNoPasswordException()
    {
        super();
        exception = null;
    }
    public ODBCNoPasswordException(String message)
    {
        super(message);
        exception = null;
    }
    public ODBCNoPasswordException(Exception exception)
    {
        super();
        this.exception = exception;
    }
    public ODBCNoPasswordException(String message, Exception exception)
    {
        super(message);
        this.exception = exception;
    }

    public String getMessage()
    {
        // Uses the explicit message when present. Otherwise it uses the wrapped exception's
        // message, for example a wrapped driver error's text when constructed from the exception
        // alone. It yields null when neither exists.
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
