/*
 * Declares the preferences under the "system" root: a memory limit, whether to follow the JVM's
 * locale, and a locale the user picked. Locales are kept as an enum preference that pairs name
 * strings with Locale objects, so the name is stored and a Locale is returned. getPreferredLocale
 * combines the flag and the chosen locale into one answer.
 */
package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.PreferenceSet;

import java.util.Locale;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class SystemPreferences extends PreferenceSet
{
    /**
     * Paired by index with LOCALES, so both arrays must keep the same order and length; the enum
     * preference rejects unequal lengths.
     */
    protected static final String[] LOCALE_NAMES = { "en_US", "en_UK", "fr_FR", "de_DE", "es_ES", "it_IT", "ja_JP", "ko_KR", "zh_TW" };

    /**
     * Spanish is built with the Locale constructor because Locale has no constant for it.
     */
    protected final static Locale[] LOCALES = { Locale.US, Locale.UK, Locale.FRANCE, Locale.GERMANY, new Locale("es", "ES"), Locale.ITALY, Locale.JAPAN, Locale.KOREA, Locale.TAIWAN };

    public final static String ROOT = "system";

    public final static String MAX_MEMORY_MB = "MaxMemoryMB";
    public final static String USE_SYSTEM_LOCALE = "UseSystemLocale";
    public final static String USER_SPECIFIED_LOCALE = "UserSpecifiedLocale";

    private static final Preference[] PREFERENCES =
        new Preference[]
        {
        	new IntegerPreference( MAX_MEMORY_MB, 64, 1024, 256 ),
        	new BooleanPreference( USE_SYSTEM_LOCALE, true ),
            new EnumPreference( USER_SPECIFIED_LOCALE, LOCALE_NAMES, LOCALES, Locale.US )
        };

    public SystemPreferences()
    {
        definePreferences(PREFERENCES);
    }

    /**
     * Return the root node name of this preference set.
     */
    public String getRootName()
    {
        return ROOT;
    }

    public Integer getMaxMemoryMB()
    {
    	return getIntegerPreference( MAX_MEMORY_MB );
    }
    
    public Boolean getUseSystemLocale()
    {
    	return getBooleanPreference(USE_SYSTEM_LOCALE);
    }

    public Locale getUserSpecifiedLocale()
    {
        // The cast holds because the enum's values are Locale objects; an unknown stored name
        // loads as Locale.US.
        return (Locale) getPreference(USER_SPECIFIED_LOCALE);
    }

    public Locale getPreferredLocale()
    {
        // When the flag is set, the JVM default locale wins and the chosen locale is ignored.
        if( getUseSystemLocale() )
            return Locale.getDefault();
        else
            return getUserSpecifiedLocale();
    }
}
