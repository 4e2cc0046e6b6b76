package com.qualara.tmwb.dictionary.editor.session;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.persist.DocumentContentException;
import com.qualara.tmwb.dictionary.editor.components.persist.DocumentTypeException;
import com.qualara.tmwb.dictionary.editor.components.persist.DocumentVersionException;
import com.qualara.tmwb.dictionary.editor.components.persist.ItemClassException;
import com.qualara.tmwb.dictionary.editor.components.persist.XMLDeclarationException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Wraps a read or write failure on a file, keeping the file and the cause so that callers can
 * choose a message tag and detail text.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class FileException extends Exception
{
    public static final int OP_READ = 0x00000000;
    public static final int OP_WRITE = 0x00000001;

    private final File file;
    private final Exception exception;
    private final int operation;

    /**
     * Create a FileException instance
     *
     * @param file the file involved
     * @param exception the underlying exception
     */
    public FileException(File file, Exception exception)
    {
        // With no operation given, the failure is treated as a read.
        this(file, exception, OP_READ);
    }

    /**
     * Create a FileException instance
     *
     * @param file the file involved
     * @param exception the underlying exception
     * @param operation one of OP_..
     */
    public FileException(File file, Exception exception, int operation)
    {
        this.file = file;
        this.exception = exception;
        this.operation = operation;
    }

    /**
     * Get the file
     *
     * @return the file involved
     */
    public File getFile()
    {
        return file;
    }

    /**
     * Get the operation
     *
     * @return one of OP_..
     */
    public int getOperation()
    {
        return operation;
    }

    /**
     * Get the exception
     *
     * @return the underlying exception
     */
    public Exception getException()
    {
        return exception;
    }

    /**
     * Get the message tag for this exception and file
     *
     * @return the message tag
     */
    public String getMessageTag()
    {
        if (exception instanceof FileNotFoundException)
        {
            // A FileNotFoundException on a file that exists is reported as access denied, because
            // the file was there but could not be opened.
            return file.exists() ? "FILE_AccessDenied" : "FILE_FileNotFound";
        }
        else if (exception instanceof XMLDeclarationException)
            return "FILE_UnrecognizedFormat";
        else if (exception instanceof DocumentTypeException)
            return "FILE_BadType";
        else if (exception instanceof DocumentVersionException)
            return "FILE_BadVersion";
        else if (exception instanceof ItemClassException)
            return "FILE_BadClass";
        else if (operation == OP_WRITE)
            return "FILE_WriteError";
        else if (operation == OP_READ)
            return "FILE_ReadError";
        else
            return "FILE_UnknownError";
    }

    /**
     * Get a displayable name for the error
     *
     * @return a displayable name of the error
     */
    public String getErrorDetail()
    {
        if (exception instanceof DocumentContentException)
        {
            // The simple class name is used, for example "DocumentTypeException" from its fully
            // qualified name.
            String detail = exception.getClass().getName();
            int dotPosn = detail.lastIndexOf('.');
            if (dotPosn >= 0)
                detail = detail.substring(dotPosn + 1);

            String message = exception.getMessage();
            if (message != null)
            {
                detail += " - " + message;
                // For an ItemClassException with a message, the detail is replaced by the simple
                // name of the offending class only, so the exception name and message are dropped.
                if (exception instanceof ItemClassException)
                {
                    String className = ((ItemClassException)exception).getClassName();
                    dotPosn = className.lastIndexOf('.');
                    if (dotPosn >= 0)
                        className = className.substring(dotPosn + 1);
                    // If getClassName returns null, lastIndexOf throws a NullPointerException.
                    detail = className;
                }
            }
            
            return detail;
        }
        
        // Other causes give their own localized message, which may be null.
        return exception.getLocalizedMessage();
    }

    /**
     * Both message methods pass through to the cause, so this exception's own message is never
     * used.
     */
    public String getMessage()
    {
        return exception.getMessage();
    }

    public String getLocalizedMessage()
    {
        return exception.getLocalizedMessage();
    }
}
