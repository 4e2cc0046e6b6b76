package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This class contains utility methods to help with localized resources.
 */
@Copyright("(C) Copyright Example Corp.")
public final class ResourceUtil
{

    /**
     * Returns the bundle with the specified path.
     * 
     * @param path
     *            is the name of the resource bundle
     * @return resources
     *            is the specified ResourceBundle
     */
    public static ResourceBundle loadBundle(String path)
    {
        try
        {
            // Uses the default locale and the caller's class loader for the lookup.
            return ResourceBundle.getBundle(path);
        }
        catch (MissingResourceException mre)
        {
            // A missing bundle gives null, so callers must check before passing it to the getters
            // below.
            return null;
        } // try/catch
    } // loadBundle

    /**
     * Returns the object with the specified key from the resource bundle.
     * 
     * @param key
     *            is the key used to look up the resources
     * @param resources
     *            is the ResourceBundle from which to search for the key
     * @return the specified object
     */
    public static Object getObject(String key, ResourceBundle resources)
    {
        Object obj;

        try
        {
            // Any failure, including a null bundle or key, yields null instead of an exception.
            obj = resources.getObject(key);
        }
        catch (Exception e)
        {
            obj = null;
        } // try/catch

        return obj;
    } // getObject

    /**
     * Returns the String value from the resource bundle of the specified key.
     * 
     * @param key
     *            is the key used to look up the resources
     * @param resources
     *            is the ResourceBundle from which to search for the key
     * @return the specified String
     */
    public static String getString(String key, ResourceBundle resources)
    {
        String str;

        try
        {
            // Any failure, including a non-String value or a null bundle, yields null.
            str = resources.getString(key);
        }
        catch (Exception e)
        {
            str = null;
        } // try/catch

        return str;
    } // getString

    /**
     * Returns the Integer value from the resource bundle of the specified key.
     * 
     * @param key
     *            is the key used to look up the resources
     * @param resources
     *            is the ResourceBundle from which to search for the key
     * @return the specified Integer
     */
    public static Integer getInteger(String key, ResourceBundle resources)
    {
        Integer val;

        try
        {
            // Leading or trailing whitespace in the value makes parsing fail and gives null. A
            // null bundle or key still throws, because only missing keys and bad numbers are
            // caught.
            val = Integer.valueOf(resources.getString(key));
        }
        catch (MissingResourceException e)
        {
            val = null;
        }
        catch (NumberFormatException e)
        {
            val = null;
        } // try/catch

        return val;
    } // getInteger

    /**
     * Returns the Float value from the resource bundle of the specified key.
     * 
     * @param key
     *            is the key used to look up the resources
     * @param resources
     *            is the ResourceBundle from which to search for the key
     * @return the specified Float
     */
    public static Float getFloat(String key, ResourceBundle resources)
    {
        Float val;

        try
        {
            // Float parsing trims whitespace, so " 1.5 " gives 1.5, and values such as "NaN" are
            // accepted.
            val = new Float(resources.getString(key));
        }
        catch (MissingResourceException e)
        {
            val = null;
        }
        catch (NumberFormatException e)
        {
            val = null;
        } // try/catch

        return val;
    } // getFloat

    /**
     * Returns the URL of the specified key in the resource bundle.
     * 
     * @param key
     *            is the key used to look up the resources
     * @param object
     *            is the specifc Object to look up the resource for
     * @param resources
     *            is the ResourceBundle from which to search for the key
     * @return the specified URL found by the key
     */
    public static URL getURL(String key, Object object, ResourceBundle resources)
    {
        String name;

        name = getString(key, resources);

        if (name != null)
        {
            // Resolved relative to the object's class; a name starting with "/" is taken from the
            // classpath root. Null is returned when nothing is found.
            return object.getClass().getResource(name);
        }
        else
        {
            return null;
        } // if/else
    } // getURL

    /**
     * Returns the URL of the specified key in the system-wide ClassLoader.
     * 
     * @param key
     *            is the key used to look up the resources
     * @param resources
     *            is the ResourceBundle from which to search for the key
     * @return the specified URL found by the key
     */
    public static URL getSystemURL(String key, ResourceBundle resources)
    {
        String name;

        name = getString(key, resources);

        if (name != null)
        {
            // A system resource name is never relative and takes no leading "/".
            return ClassLoader.getSystemResource(name);
        }
        else
        {
            return null;
        } // if/else
    } // getSystemURL

    /**
     * Gets the enumeration property key identified by the key and name provided.
     * 
     * @param propertyName
     *          is the name used for the given property
     * @param enumValue
     *          is the name of the property key
     *
     * @return composite as the completed property key
     */
    public static String getEnumPropertyKey(String propertyName, String enumValue)
    {
        // Example: "color" and "RED" give "color.RED".
        return propertyName + '.' + enumValue;
    } // getEnumPropertyKey

    /**
     * Returns the whitespace separated tokens of the value for the given key.
     * 
     * @param key
     *          is the key used to retrieve the tokens
     * @param resources
     *          is the ResourceBundle from which to search for the key
     * @return the specified tokens
     */
    public static String[] getTokens(String key, ResourceBundle resources)
    {
        String input = getString(key, resources);
        // A missing key gives null, while a blank value gives an empty array.
        if (input == null)
        {
            return null;
        } // if ...

        List tokens = new ArrayList();
        // Splits on spaces, tabs, newlines, carriage returns and form feeds; runs of whitespace
        // produce no empty tokens.
        StringTokenizer t = new StringTokenizer(input);
        while (t.hasMoreTokens())
        {
            tokens.add(t.nextToken());
        } // while ...

        String[] cmd = new String[tokens.size()];

        for (int i = 0; i < cmd.length; ++i)
        {
            cmd[i] = (String)tokens.get(i);

        } // for ...

        return cmd;
    } // getTokens

} // ResourceUtil class
