/*
 * Carries an ERR_ type code and an array of message parameters for a rejected command line.
 * getLocalizedMessage turns them into text: a "TMWB" heading and a blank line, then text looked up
 * through Translator by a key chosen from the type. For ERR_HELP, the option heading is followed
 * by one translated entry for each HELP_ITEMS key, in array order. ERR_INVALID_LICENCE is the only
 * type whose text uses the parameters.
 */
package com.qualara.tmwb.dictionary.editor.session.invocation;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * Exception describing an invalid command-line invocation
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class InvocationException extends Exception
{
    /**
     * The codes run from 0 to 9 and select a branch in getLocalizedMessage; any other value
     * produces only the heading.
     */
    public static final int ERR_HELP = 0;
    public static final int ERR_UNKNOWN_ARG = 1;
    public static final int ERR_INCOMPATIBLE_ARGS = 2;
    public static final int ERR_SINGLETON_ARG = 3;
    public static final int ERR_MISSING_VALUE = 4;
    public static final int ERR_INVALID_VALUE = 5;
    public static final int ERR_INVALID_PARAMETER = 6;
    public static final int ERR_DEPRECATED_ARG = 7;
    public static final int ERR_INVALID_LICENCE = 8;
    public static final int ERR_COMMANDFILE_MISMATCHED_QUOTES = 9;
    
    /**
     * Translation keys for the help text; an entry's position in this array is its position in the
     * output, so a new option also needs its key here.
     */
    private static final String[] HELP_ITEMS = new String[]{
    	"Invocation.Parameter",
    	"Invocation.Stream",
    	"Invocation.State",
    	"Invocation.Script",
    	"Invocation.Project",
    	"Invocation.Output",
    	"Invocation.Execute",
    	"Invocation.Log",
    	"Invocation.Appendlog",
    	"Invocation.Nolog",
    	"Invocation.Client",
    	"Invocation.Server",
    	"Invocation.Host",
    	"Invocation.Port",
    	"Invocation.User",
    	"Invocation.Password",
    	"Invocation.Domain",
    	"Invocation.Directory",
    	"Invocation.ServerDirectory",
    	"Invocation.InstallCemi",
    	"Invocation.UninstallCemi",
    	"Invocation.Commandfile",
    	"Invocation.Help",
    };
    
    private final int type;
    /**
     * The first constructor stores an empty array and the second a one-element array; the third
     * keeps the caller's array reference, so later changes to that array show here, and null is
     * stored as given.
     */
    private final Object[] parameters;

    /**
     * Create an InvocationException instance
     *
     * @param type one of ERR_..
     */
    public InvocationException(int type)
    {
        this.type = type;
        // An empty array means this constructor never leaves getParameters returning null.
        parameters = new Object[0];
    }

    /**
     * Create an InvocationException instance
     *
     * @param type one of ERR_..
     * @param object the object to be inserted into the message
     */
    public InvocationException(int type, Object object)
    {
        this.type = type;
        // For example, new InvocationException(ERR_INVALID_LICENCE, "ABC") stores the array
        // {"ABC"}.
        parameters = new Object[]{object};
    }

    /**
     * Create an InvocationException instance
     *
     * @param type one of ERR_..
     * @param parameters the objects to be inserted into the message
     */
    public InvocationException(int type, Object[] parameters)
    {
        this.type = type;
        this.parameters = parameters;
    }

    /**
     * Get the error type
     *
     * @return one of ERR_..
     */
    public int getType()
    {
        return type;
    }

    /**
     * Get the parameters
     *
     * @return an array of Objects
     */
    public Object[] getParameters()
    {
        return parameters;
    }

    /**
     * Get a localized message for the exception
     *
     * @return an exception message
     */
    public String getLocalizedMessage()
    {
        StringBuffer message = new StringBuffer();
        // Every message begins with "TMWB" and two newlines, whatever the type.
        message.append("TMWB");
        message.append("\n\n");
        
        switch (type)
        {
        case ERR_HELP:
        	message.append(Translator.translate("Invocation.options"));
        	// Each help key is translated and appended directly, so any spacing between items must
        	// come from the translated text.
        	for (int i = 0; i < HELP_ITEMS.length; i++)
        		message.append(Translator.translate(HELP_ITEMS[i]));
            break;
            
        case ERR_UNKNOWN_ARG:
        	message.append(Translator.translate("Invocation.UnknownArgument"));
            break;
            
        case ERR_INCOMPATIBLE_ARGS:
            message.append(Translator.translate("Invocation.IncompatibleArgument"));
            break;
            
        case ERR_SINGLETON_ARG:
            message.append(Translator.translate("Invocation.SingletonArgument"));
            break;
        
        case ERR_MISSING_VALUE:
            message.append(Translator.translate("Invocation.MissingValue"));
            break;
            
        case ERR_INVALID_VALUE:
            message.append(Translator.translate("Invocation.InvalidValue"));
            break;
            
        case ERR_INVALID_PARAMETER:
            message.append(Translator.translate("Invocation.InvalidParameter"));
            break;
            
        case ERR_DEPRECATED_ARG:
        	message.append(Translator.translate("Invocation.DeprecatedArgument"));
            break;
            
        case ERR_INVALID_LICENCE:
        	// Requires a first parameter that is a String: an exception built with only a type
        	// fails here on the empty array, and a non-String parameter fails the cast. A
        	// parameter of "ABC" yields "TMWB", two newlines, "ABC - " and then the translated
        	// licence text.
        	String subKey = (String) parameters[0];
        	message.append(subKey + " - ");
        	message.append(Translator.translate("Invocation.InvalidLicence"));
        	break;
        	
        case ERR_COMMANDFILE_MISMATCHED_QUOTES:
        	message.append(Translator.translate("Invocation.CommandfileMismatchedQuotes"));
        	break;
        
        // Unlisted type codes keep just the heading.
        default:
            break;
        }
        
        return message.toString();
    }
}
