/*
 * Converts between language names, two-letter codes and long language names used elsewhere in the
 * program. Lookups run over the parallel langs/langAbb arrays, fixed if/else chains, or two static
 * maps filled once when the class loads. Locale-based lookups read the JVM default locale unless a
 * locale is passed in. Lookups with no match return null or a default instead of throwing, but a
 * null argument throws NullPointerException.
 */
package com.qualara.util;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.Locale;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n"
		+ "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class LanguageUtil {

	/**
	 * Maps a locale's language code to a long name; countryMap is keyed by country code instead
	 * and is checked before this map.
	 */
	private static HashMap<String, String> langMap = new HashMap<String, String>(
			8);
	private static HashMap<String, String> countryMap = new HashMap<String, String>(
			1);

	// langs and langAbb are parallel arrays: langAbb[i] is the abbreviation of langs[i]
	public static String[] langs = { "all", "french", "english",
			"english/french", "german", "spanish", "dutch", "", "portuguese",
			"", "italian", "", "", "chinese", "", "japanese" };
	public static String[] langAbb = { "all", "fr", "en", "en-fr", "de", "es",
			"nl", "", "pt", "hi", "it", "fa", "so", "zh", "ar", "ja" };

	/**
	 * Returns the abbreviation for the given language name, or null if the
	 * name is not known.
	 */
	public static String getAbbLanguage(String lang) {
		// Case-insensitive linear scan that returns the entry at the first matching index of
		// langs, so "French" gives "fr".
		for (int i = 0; i < langs.length; i++) {
			if (lang.equalsIgnoreCase(langs[i]))
				return langAbb[i];
		}
		return null;
	}

	public static String getLanguageIsoCode(String language) {
		String lang = "en";
		// Any name not listed, "english/french" included, falls through and keeps the default
		// "en".
		if (language.equalsIgnoreCase("English"))
			lang = "en";
		else if (language.equalsIgnoreCase("French"))
			lang = "fr";
		else if (language.equalsIgnoreCase("German"))
			lang = "de";
		else if (language.equalsIgnoreCase("Spanish"))
			lang = "es";
		else if (language.equalsIgnoreCase("Dutch"))
			lang = "nl";
		else if (language.equalsIgnoreCase("Portuguese"))
			lang = "pt";
		else if (language.equalsIgnoreCase("Italian"))
			lang = "it";
		else if (language.equalsIgnoreCase("Japanese"))
			lang = "ja";
		else if (language.equalsIgnoreCase("Chinese"))
			lang = "zh";
		return lang;

	}

	public static String getLanguageFullName(String language) {
		String lang = "English";
		// Codes not listed here keep the default "English".
		if (language.equalsIgnoreCase("en"))
			lang = "English";
		else if (language.equalsIgnoreCase("fr"))
			lang = "French";
		else if (language.equalsIgnoreCase("de"))
			lang = "German";
		else if (language.equalsIgnoreCase("es"))
			lang = "Spanish";
		else if (language.equalsIgnoreCase("nl"))
			lang = "Dutch";
		else if (language.equalsIgnoreCase("ja"))
			lang = "Japanese";
		else if (language.equalsIgnoreCase("zh"))
			lang = "Chinese";
		return lang;

	}

	static {
		// A country entry overrides the language mapping, so zh_CN gives "schinese" while zh_TW
		// falls through to langMap and gives "tchinese".
		countryMap.put("CN", "schinese");

		langMap.put("de", "german_de");
		langMap.put("en", "english_us");
		langMap.put("es", "spanish_es");
		langMap.put("fr", "french_fr");
		langMap.put("it", "italian_it");
		langMap.put("ja", "japanese_jp");
		langMap.put("ko", "korean_kr");
		langMap.put("zh", "tchinese");
	}

	private static final String DEFAULT_LANGUAGE_LONG_NAME = "en";

	public static String getDefaultLanguageLongName() {
		return DEFAULT_LANGUAGE_LONG_NAME;

	}

	public static String getLanguageLongName() {
		return getLanguageLongNameFromLocale(Locale.getDefault());
	}

	public static String getLanguageLongNameFromLocale(Locale locale) {
		String countryCode = locale.getCountry();
		String langCode = locale.getLanguage();
		String langName;
		// Country first, then language, then the default "en"; for example, fr_CA has no country
		// entry and gives "french_fr", and pl_PL matches neither map and gives "en".
		if (countryMap.containsKey(countryCode)) {
			langName = countryMap.get(countryCode).toString();
		} else if (langMap.containsKey(langCode)) {
			langName = langMap.get(langCode).toString();
		} else {
			langName = getDefaultLanguageLongName();
		}
		return langName;
	}

	public static String getLanguageIsoCodeFromLocale() {
		Locale locale = Locale.getDefault();
		// Returned unmapped, so this can be a code outside the lists and maps above.
		String langCode = locale.getLanguage();
		return langCode;
	}

}
