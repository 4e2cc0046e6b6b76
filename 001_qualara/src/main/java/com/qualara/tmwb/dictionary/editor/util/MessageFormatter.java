package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * MessageFormatter.
 */
@Copyright("(C) Copyright Example Corp.")
public class MessageFormatter
{

    private final Locale      locale;
    private MessageFormat     messageFormat;
    private String            lastMessage;
    private static MessageFormatter instance;

    /**
     * Creates a MessageFormatter for the default locale.
     */
    public MessageFormatter()
    {
        this(Locale.getDefault());
    } // MessageFormatter constructor

    /**
     * Creates a MessageFormatter for the given locale.
     *
     * @param locale
     *          the locale to use
     */
    public MessageFormatter(Locale locale)
    {
        // The locale is only applied when the cached MessageFormat is first created.
        this.locale = locale;
    } // MessageFormatter constructor

    /**
     * Gets the shared MessageFormatter instance.
     */
    public static MessageFormatter getInstance()
    {
        // Lazy creation is unsynchronized, so concurrent first calls may create more than one
        // instance.
        if (instance == null)
        {
            instance = new MessageFormatter();
        } // if ...
        return instance;
    } // getInstance

    /**
     * Formats a message for use. If there are no arguments 
     * (here, an arguments of length 0), then the given pattern is returned
     * unchanged. Otherwise, the message is treated as a MessageFormat
     * expression in which the placeholders {0}, {1}, etc. are replaced
     * by the args given.
     *
     * @param key
     *          the key to use in the resource bundle
     * @param args
     *          the values to insert into the pattern
     * @param resources
     *          a ResourceBundle of resources
     *
     * @return the properly formatted message or the key if no message is found
     */
    static public String formatMessage(String key, Object[] args, ResourceBundle resources)
    {
        // An unknown key leaves msg null so the key is returned, and a non-String value makes the
        // cast fail.
        String msg = resources.containsKey(key) ? (String)resources.getObject(key) : null;

        if (msg == null)
        {
            return key;
        } // if ...

        // With null args the pattern is returned unformatted, so doubled quotes and braces stay as
        // written.
        if (args != null)
        {
            msg = getInstance().formatMessage(msg, args);
        } // if ...

        return msg;
    } // formatMessage

    /**
     * Formats a message. If there are no arguments 
     * (here, an arguments of length 0), then the given pattern is returned
     * unchanged. Otherwise, the message is treated as a MessageFormat
     * expression in which the placeholders {0}, {1}, etc. are replaced
     * by the args given.
     *
     * @param message
     *          the message to format
     * @param parameters
     *          the placeholder values
     *
     * @return the formatted message
     */
    public String formatMessage(String message, Object[] parameters)
    {
        // An empty array returns the pattern unformatted; a null array throws NullPointerException
        // here.
        if (parameters.length == 0)
        {
            return message;
        } // if ...

        // The cached MessageFormat and lastMessage are shared state, so formatting is serialized
        // on this instance.
        synchronized(this)
        {
            try
            {
                // Need to reset the pattern
                if (messageFormat == null)
                {
                    messageFormat = new MessageFormat(message);
                    messageFormat.setLocale(locale);
                    lastMessage = message;
                }
                else if (message != lastMessage)
                { // compare references
                    messageFormat.applyPattern(message);
                    lastMessage = message;
                } // if ...

                return messageFormat.format(parameters);
            }
            catch(Exception exn)
            {
                // drop the cached format if the new pattern could not be applied
                if (message != lastMessage)
                {
                    // Clearing the cache forces the next call to build a fresh MessageFormat with
                    // the locale set again.
                    messageFormat = null;
                    lastMessage = null;
                }
            } // try/catch
        } // synchronized(this)...

        // fall back to the message followed by the raw parameters
        StringBuffer buff = new StringBuffer(message);
        // Example: "Open {0" with parameters {"a", 2} gives "Open {0[a,2]".
        buff.append('[');
        for (int i = 0; i < parameters.length; ++i)
        {
            if (i > 0)
            {
                buff.append(',');
            } // if ...
            buff.append(parameters[i]);
        } // for ...
        buff.append(']');
        return buff.toString();
    } // formatMessage

} // MessageFormatter class
