package com.qualara.utilities.locale;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Utility class to make Locale objects
 */
public final class LocaleUtils
{
	private static final char UNDERSCORE = '_';

	private static final String EMPTY_STRING = "";

	private static final Integer LOCALE_PRIORITY_1 = Integer.valueOf(1);
	private static final Integer LOCALE_PRIORITY_2 = Integer.valueOf(2);
	private static final Integer LOCALE_PRIORITY_3 = Integer.valueOf(3);

	private static final char LOCALE_DELIMITER = '_';

	/**
	 * Cache keyed by the exact input string, so "en_US" and "en_us" are cached as separate
	 * entries. Writes are synchronized but reads are not, so a HashMap read can run at the same
	 * time as a put.
	 */
	private static Map<String, Locale> LOCALE_STOCK = new HashMap<String, Locale>();

	/**
	 * Private ctor, disallow instantiation.
	 */
	private LocaleUtils()
	{
		super();
	}

	/**
	 * @param localeName
	 *            string locale name to make into a Locale object. locale
	 *            objects are "stocked", to avoid creating potentially
	 *            thousands of instances of a Locale.
	 * @return locale the Locale constructed to match the given locale name.
	 */
	public static Locale valueOf(final String localeName)
	{
		Locale locale = null;
		if (localeName == null)
		{
			// A null name gives the current default locale, which is not cached.
			locale = Locale.getDefault();
		}
		else
		{
			// see if the locale object already exists on the stock
			locale = LOCALE_STOCK.get(localeName);

			// if none available, then create locale from string locale name,
			// and put it on stock
			if (locale == null)
			{
				String language = EMPTY_STRING;
				String country = EMPTY_STRING;
				String variant = EMPTY_STRING;
				// StringTokenizer merges consecutive delimiters, so "en__X" gives language "en"
				// and country "X" rather than an empty country.
				final StringTokenizer tokens = new StringTokenizer(localeName, Character.toString(LOCALE_DELIMITER));
				int partCount = 0;
				while (tokens.hasMoreTokens())
				{
					final String part = tokens.nextToken();
					// parts starting with '#' are skipped
					if (!part.startsWith("#"))
					{
						switch (partCount)
						{
							case 0:
								language = part;
								break;
							case 1:
								country = part;
								break;
							case 2:
								variant = part;
								break;
							// Only the first three parts are used; any after that are ignored.
							default:
								break;
						}
						partCount++;
					}
				}

				// Two threads can both miss the cache and each build a Locale. The last put wins,
				// and both values are equal.
				locale = new Locale(language, country, variant);
				synchronized (LOCALE_STOCK)
				{
					LOCALE_STOCK.put(localeName, locale);
				}
			}
		}
		return locale;
	}
	
    /**
     * Get a normalized locale string out of a language key.
     *
     * @param language the language for the locale.
     * @return a locale string representation for that language
     */
    public static String getLocaleName(final String language)
    {
        return getLocaleName(language, null, null);
    }

    /**
     * Get a normalized locale string out of a language /country combination.
     *
     * @param language the language for the locale.
     * @param country the country for the locale.
     * @return a locale string representation
     */
    public static String getLocaleName(final String language, final String country)
    {
        return getLocaleName(language, country, null);
    }

    /**
     * Get a normalized locale string out of a language /country /variant combination.
     *
     * @param language the language for the locale.
     * @param country the country for the locale.
     * @param variant the variant for the locale.
     * @return a locale string representation
     */
    public static String getLocaleName(String language, String country, String variant)
    {
        language = normalizeLanguage(language);
        country = normalizeCountry(country);
        variant = normalizeVariant(variant);

        // Country and variant are joined only when either is non-empty. For example ("EN", " us ",
        // null) gives "en_US", and ("en", null, "X") gives "en__X".
        return language + (country.equals(EMPTY_STRING) && variant.equals(EMPTY_STRING) ? ""
                : UNDERSCORE + country + (variant.equals(EMPTY_STRING) ? "" : UNDERSCORE + variant));
    }

    /**
     * @param language the language for the locale.
     * @return a normalized string for that language in lower case.
     */
    private static String normalizeLanguage(final String language)
    {
        return (language == null) ? "" : language.trim().toLowerCase();
    }

    /**
     * @param country the country for the locale.
     * @return a normalized string for that country in upper case.
     */
    private static String normalizeCountry(final String country)
    {
        return (country == null) ? "" : country.trim().toUpperCase();
    }

    /**
     * @param variant the variant for the locale.
     * @return the variant unchanged, or an empty string if it is null.
     */
    private static String normalizeVariant(final String variant)
    {
        return (variant == null) ? "" : variant;
    }
    

    /**
     * Enumerate the locale names derived from a string locale name,
     * most specific first.
     *
     * @param inLocale string version of locale name.
     * @return string array of locale strings.
     */
    public static String[] enumerateLocaleParts(final String inLocale)
    {
        return  enumerateLocaleParts(valueOf(inLocale));
    }

    /**
     * Enumerate the locale names derived from a locale object,
     * most specific first.
     *
     * @param inLocale locale to enumerate the names for.
     * @return string array of locale strings.
     */
    public static String[] enumerateLocaleParts(final Locale inLocale)
    {
        // TreeMap sorts by the priority keys 1, 2, 3, so the array comes out most specific first.
        // For en_US_X it is ["en_US_X", "en_US", "en"].
        final Map<Integer, String> priorityQueue = new TreeMap<Integer, String>();
        if (inLocale != null)
        {
            /*
             * Generate the locale strings in order of priority.
             */
            final String language = inLocale.getLanguage();
            final String country = inLocale.getCountry();
            final String variant = inLocale.getVariant();

            final boolean hasLanguage = (language.length() != 0);
            final boolean hasCountry = (country.length() != 0);
            final boolean hasVariant = (variant.length() != 0);

            final StringBuffer stringBuffer = new StringBuffer(language);

            /*
             * [lower precedence] language
             */
            if (hasLanguage)
            {
                priorityQueue.put(LOCALE_PRIORITY_3, stringBuffer.toString());
            }

            /*
             * [medium precedence] language + "_" + country
             */
            if (hasCountry || (hasLanguage && hasVariant))
            {
                stringBuffer.append(LOCALE_DELIMITER).append(country);

                if (hasCountry)
                {
                    priorityQueue.put(LOCALE_PRIORITY_2, stringBuffer.toString());
                }
            }

            /*
             * [higher precedence] language + "_" + country + "_" + variant
             */
            if (hasVariant && (hasLanguage || hasCountry))
            {
                stringBuffer.append(LOCALE_DELIMITER).append(variant);

                priorityQueue.put(LOCALE_PRIORITY_1, stringBuffer.toString());
            }
        }

        final String[] parts = new String[priorityQueue.size()];
        final Iterator<String> priorityQueueIter = priorityQueue.values().iterator();
        int partIndex = 0;
        while (priorityQueueIter.hasNext())
        {
            final String part = priorityQueueIter.next();
            parts[partIndex++] = part;
        }
        return parts;

    }

}
