package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.Locale;

/**
 * <code>LanguageUtil</code> is a class used to get the language long name for a locale. 
 * The country code is checked first, then the language code.
 * 
 */
@Copyright("(C) Copyright Example Corp.")
public class LanguageUtil
{


    private static HashMap langMap = new HashMap(8);
    private static HashMap countryMap = new HashMap(1);
    
    private static final String DEFAULT_LANGUAGE_LONG_NAME = "en";
    
    //initialize these mapping so we do not need to create them everytime we check.
    static
    {        // language resources

        // The country map is checked first, so a CN locale gives "schinese" even though its
        // language "zh" maps to "tchinese".
        countryMap.put("CN", "schinese");
        
        langMap.put("de", "german_de");
        langMap.put("en", "english_us");
        langMap.put("es", "spanish_es");
        langMap.put("fr", "french_fr");
        langMap.put("it", "italian_it");
        langMap.put("ja", "japanese_jp");
        langMap.put("ko", "korean_kr");
        // Any zh locale whose country is not CN falls through to this traditional entry.
        langMap.put("zh", "tchinese");
    }

    /**
     * Gets the language long name for the default locale.
     * @return languageName 
     *      is the long name associated with this local or default longname if not found.
     */
    public static String getLanguageLongName() 
    {
        return getLanguageLongName(Locale.getDefault());
    }
    

    /**
     * Gets the language long name for this particular local.
     * @param locale 
     *      is the local that we are trying to get the long name for.
     * @return languageName 
     *      is the long name associated with this local or default longname if not found.
     */
    public static String getLanguageLongName(Locale locale) 
    {
        // Country and language codes come from the Locale as given, so case must match the map
        // keys exactly.
        String countryCode = locale.getCountry();
        String langCode = locale.getLanguage();
        String langName;
        if (countryMap.containsKey(countryCode))
        {
            // Country lookup wins over language lookup; adding a country key overrides the
            // language mapping for every locale in that country.
            langName = countryMap.get(countryCode).toString();

        }
        else if (langMap.containsKey(langCode))
        {
            langName = langMap.get(langCode).toString();
            
        }
        else
        {
            //use our default as it could not be found.
            langName = getDefaultLanguageLongName();
        }
        
        return langName;
    }

    /**
     * Gets the default language long name.
     * @return default languageName 
     */
    public static String getDefaultLanguageLongName() 
    {
        return DEFAULT_LANGUAGE_LONG_NAME;
    }

}
