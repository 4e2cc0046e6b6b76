package com.qualara.tmwb.dictionary.editor.gui.help;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This holds help information for a panel, component, etc.
 * It can be a URL or an absolute path (which needs to be converted to a URL).
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class HelpInfo
{
    /**
     * This is the URL of the help file.
     */
    private URL fURL;
    
    /**
     * This is the path of a file of the full URL.
     */
    private String fURLPath;

    // CONSTRUCTORS
    /**
     * Constructor that takes a String URLPath.
     * 
     * @param URLPath - a string of the absolute path of the URL
     * including # tag.
     */
    public HelpInfo( String URLPath )
    {
        fURLPath = URLPath;
    }

    /**
     * Constructor that takes an URL
     * 
     * @param url - a URL
     */    
    public HelpInfo( URL url )
    {
        fURL = url;
    }

    // P U B L I C
    /**
     * Returns the url of the help file for this help.
     * 
     * @return the URL, or null if it could not be built
     */
    public URL getURL()
    {
        // If the URL has been set we are done. 
        URL url = null;
        
        // A URL given to the constructor wins; fURLPath is only parsed when no URL has been set.
        if(fURL != null)
        {
        	url = fURL;
        }
        else
        {
            // The parsed URL is cached in fURL, so the string is parsed at most once after a
            // success. A failed parse is retried on every call.
            if (fURLPath != null)
            {
                //not checked yet so try to convert fURLPath to a URL
                try
                {
                    //NOTE if is was already converted we would have it already in
                    //variable fURL, no need to check if it exists
                    fURL =  new URL(fURLPath);
                    url = fURL;
                }
                catch (Exception e)
                {
                    //not the end of the world
                    Logger logger = LogManager.getLogger(this.getClass().getName());
                    // A malformed path is only logged at debug level and the method returns null.
                    logger.debug("", e);
                }
            }
        }
        
        return url;
    }

    /**
     * Get the URL path of this helpInfo.
     * @return the URL path in string format.
     */
    public String getURLPath()
    {
        return fURLPath;
    }

    /**
     * This returns true if the help file exists; false otw.
     * 
     * @return true if the help file exists; false otw.
     */
    public boolean doesHelpFileExist()
    {
        // getURL() may return null, and then the help file is treated as missing. Only the file part
        // of the URL is checked, and a "#" anchor is not part of it.
        URL url = getURL();
        if (url == null)
        {
            return false;
        }
        File file = new File( url.getFile() );
        return file.exists();
    }
}
