package com.qualara.utilities.logging;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

import java.util.Locale;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Locale sensitive logger for customer messages with an English trace log kept
 * for support.
 */
public class CustomerLog
{

    /* Logger for customer messages */
    private static Logger customerLogger = LogManager.getLogger(CustomerLog.class);

    /*
     * Logger for English messages; the same as customerLogger except the 
     * messages are always in English.
     */
    private static Logger englishTraceLogger = LogManager.getLogger(CustomerLog.class
            .getName()
            + "_trace");

    /**
     * Logs the message identified by msgId. The {@link Locale#getDefault()} is
     * used to localize the message if it's logged.
     */
    public static void trace(final LocMsgId msgId)
    {
        // The LocMsgId overloads wrap the id in a LocMsg with no arguments and route through the
        // locale-aware path.
        logMessage(Level.TRACE, new LocMsg(msgId), null);
    }

    /**
     * Logs the given message. The {@link Locale#getDefault()} is used to
     * localize the message if it's logged.
     */
    public static void trace(final LocMsg msg)
    {
        logMessage(Level.TRACE, msg, null);
    }

    /**
     * Logs an already formatted message prefixed with its code (msgId).
     */
    public static void trace(final String msgId, final String msg)
    {
        // The String overloads skip localization and the English trace entirely; msg is logged as
        // given, after "code: ".
        logMessage(Level.TRACE, msgId, msg, null);
    }

    /**
     * Logs the message identified by msgId. The {@link Locale#getDefault()} is
     * used to localize the message if it's logged.
     */
    public static void debug(final LocMsgId msgId)
    {
        logMessage(Level.DEBUG, new LocMsg(msgId), null);
    }

    /**
     * Logs the given message. The {@link Locale#getDefault()} is used to
     * localize the message if it's logged.
     */
    public static void debug(final LocMsg msg)
    {
        logMessage(Level.DEBUG, msg, null);
    }

    /**
     * Logs the message identified by msgId and a throwable. The
     * {@link Locale#getDefault()} is used to localize the message if it's
     * logged.
     */
    public static void debug(final LocMsgId msgId, final Throwable t)
    {
        logMessage(Level.DEBUG, new LocMsg(msgId), t);
    }

    /**
     * Logs the given message and a throwable. The {@link Locale#getDefault()}
     * is used to localize the message if it's logged.
     */
    public static void debug(final LocMsg msg, final Throwable t)
    {
        logMessage(Level.DEBUG, msg, t);
    }

    /**
     * Logs an already formatted message prefixed with its code (msgId).
     */
    public static void debug(final String msgId, final String msg)
    {
        logMessage(Level.DEBUG, msgId, msg, null);
    }

    /**
     * Logs the message identified by msgId. The {@link Locale#getDefault()} is
     * used to localize the message if it's logged.
     */
    public static void info(final LocMsgId msgId)
    {
        logMessage(Level.INFO, new LocMsg(msgId), null);
    }

    /**
     * Logs the given message. The {@link Locale#getDefault()} is used to
     * localize the message if it's logged.
     */
    public static void info(final LocMsg msg)
    {
        logMessage(Level.INFO, msg, null);
    }

    /**
     * Logs an already formatted message prefixed with its code (msgId).
     */
    public static void info(final String msgId, final String msg)
    {
        logMessage(Level.INFO, msgId, msg, null);
    }

    /**
     * Logs the message identified by msgId. The {@link Locale#getDefault()} is
     * used to localize the message if it's logged.
     */
    public static void warn(final LocMsgId msgId)
    {
        logMessage(Level.WARN, new LocMsg(msgId), null);
    }

    /**
     * Logs the message identified by msgId and a throwable. The
     * {@link Locale#getDefault()} is used to localize the message if it's
     * logged.
     */
    public static void warn(final LocMsgId msgId, final Throwable t)
    {
        logMessage(Level.WARN, new LocMsg(msgId), t);
    }

    /**
     * Logs the given message. The {@link Locale#getDefault()} is used to
     * localize the message if it's logged.
     */
    public static void warn(final LocMsg msg)
    {
        logMessage(Level.WARN, msg, null);
    }

    /**
     * Logs the given message and a throwable. The {@link Locale#getDefault()}
     * is used to localize the message if it's logged.
     */
    public static void warn(final LocMsg msg, final Throwable t)
    {
        logMessage(Level.WARN, msg, t);
    }

    /**
     * Logs an already formatted message prefixed with its code (msgId).
     */
    public static void warn(final String msgId, final String msg)
    {
        logMessage(Level.WARN, msgId, msg, null);
    }

    /**
     * Logs an already formatted message prefixed with its code (msgId) and a
     * throwable.
     */
    public static void warn(final String msgId, final String msg, final Throwable t)
    {
        logMessage(Level.WARN, msgId, msg, t);
    }

    /**
     * Logs the message identified by msgId. The {@link Locale#getDefault()} is
     * used to localize the message if it's logged.
     */
    public static void error(final LocMsgId msgId)
    {
        logMessage(Level.ERROR, new LocMsg(msgId), null);
    }

    /**
     * Logs the message identified by msgId and a throwable. The
     * {@link Locale#getDefault()} is used to localize the message if it's
     * logged.
     */
    public static void error(final LocMsgId msgId, final Throwable t)
    {
        logMessage(Level.ERROR, new LocMsg(msgId), t);
    }

    /**
     * Logs the given message. The {@link Locale#getDefault()} is used to
     * localize the message if it's logged.
     */
    public static void error(final LocMsg msg)
    {
        logMessage(Level.ERROR, msg, null);
    }

    /**
     * Logs the given message and a throwable. The {@link Locale#getDefault()}
     * is used to localize the message if it's logged.
     */
    public static void error(final LocMsg msg, final Throwable t)
    {
        logMessage(Level.ERROR, msg, t);
    }

    /**
     * Logs an already formatted message prefixed with its code (msgId).
     */
    public static void error(final String msgId, final String msg)
    {
        logMessage(Level.ERROR, msgId, msg, null);
    }

    /**
     * Logs an already formatted message prefixed with its code (msgId) and a
     * throwable.
     */
    public static void error(final String msgId, final String msg, final Throwable t)
    {
        logMessage(Level.ERROR, msgId, msg, t);
    }

    /**
     * Logs a message in the application's current locale and, when that
     * locale isn't English, an English translation to the trace log.
     */
    private static void logMessage(final Level priority, final LocMsg msg, final Throwable t)
    {
        //Log running process' locale message version, if enabled
        if (customerLogger.isEnabled(priority))
        {
            // Localization is done only when the level is enabled, so disabled levels cost no
            // message lookup.
            final String message = msg.getLocalizedMessage(Locale.getDefault());
            //Log the message
            logMessage(priority, msg.getCode(), message, t);
        }

        /*
         * Log English version of message only if running locale isn't English.
         */
        if (englishTraceLogger.isEnabled(priority)
                && !Locale.getDefault()
                        .getLanguage()
                        .equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
        {
            // The trace entry uses the same "code: message" format as the customer log, so entries
            // can be matched by code.
            StringBuffer buf = new StringBuffer();
            buf.append(msg.getCode());
            buf.append(": ");
            buf.append(msg.getLocalizedMessage(Locale.ENGLISH));
            // The throwable goes to both logs when both write, so a stack trace can appear twice.
            englishTraceLogger.log(priority, buf.toString(), t);
        }
    }

    /**
     * Logs a code and its message to the customer log.
     */
    private static void logMessage(final Level priority, final String code, final String msg, final Throwable t)
    {
        // This check repeats the caller's check, and is needed because the public String overloads
        // call this method directly.
        if (customerLogger.isEnabled(priority))
        {
            StringBuffer buf = new StringBuffer();
            buf.append(code);
            buf.append(": ");
            buf.append(msg);
            customerLogger.log(priority, buf.toString(), t);
        }
    }

}
