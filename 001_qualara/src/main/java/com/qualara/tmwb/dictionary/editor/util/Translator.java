package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/*
 *  Used to translate strings for tables etc. and locate menu items.
 */

@Copyright("\r\n" + "\r\n" //$NON-NLS-1$
		+ "Licensed Materials - Property of IBM\r\n" + "\r\n" //$NON-NLS-2$
		+ "IBM SPSS Products: Text Analytics\r\n" + "\r\n" //$NON-NLS-2$
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" //$NON-NLS-2$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" //$NON-NLS-2$
		+ "Schedule Contract with IBM Corp.\r\n" + "\r\n") //$NON-NLS-2$
public class Translator {

	static ResourceBundle fResourceBundle;

	protected static MessageFormatter formatter = new MessageFormatter();

	public final static String SHORTCUT_SUFFIX = "_SHORTCUT"; //$NON-NLS-1$

	public static void setResourceBundle(ResourceBundle resourceBundle) {

		// Only the first bundle supplied is kept, and later calls are ignored. This also holds if
		// translate has already loaded the default bundle.
		if (fResourceBundle == null) {
			fResourceBundle = resourceBundle;
		}
	}

	/**
	 * Lazily loads the labels bundle for the default locale on first use. A missing bundle or a
	 * missing key returns the pattern itself.
	 */
	public static String translate(String pattern) {
		try {
			if (fResourceBundle == null) {
				Locale curLocale = Locale.getDefault();
				fResourceBundle = ResourceBundle.getBundle(
						"com.qualara.tmwb.dictionary.editor.resources.LabelsBundle", //$NON-NLS-1$
						curLocale);
			}
			if (fResourceBundle == null) {
				return pattern;
			} else {
				return (fResourceBundle.getString(pattern));
			}
		} catch (MissingResourceException e) {
			return pattern;
		}
	}

	/**
	 * A null result makes this method call itself with the same id, so it never terminates. The
	 * two-argument form reads the supplied labels.
	 */
	public static KeyStroke getShortcut(String id) {
		KeyStroke val = getShortcut(id, getLabels());
		if (val == null) {
			val = getShortcut(id);
		}
		return val;
	}

	public static KeyStroke getShortcut(String id, ResourceBundle labels) {
		return (KeyStroke) labels.getObject(id + SHORTCUT_SUFFIX);
	}

	/**
	 * This method may be used to get the set of labels that are currently being
	 * used in the UI.
	 * <p>
	 * After obtaing access to these labels it is possible to retrive information
	 * from them by calling either {@link ResourceBundle#getString(String key)
	 * ResourceBundle.getString(String key)} or {@link ResourceUtil#getObject(String, ResourceBundle)
	 * ResourceUtil.getObject(String key, ResourceBundle labels)} as well as other methods.
	 * 
	 * @return {@link ResourceBundle} object containing at the least the labels being used in
	 * the UI.
	 */
	public static ResourceBundle getLabels() {
		return fResourceBundle;
	}

	/**
	 * These lookups use fResourceBundle directly and do not load it lazily, so they need
	 * setResourceBundle or an earlier translate call first.
	 */
	public static String getMessage(String id) {
		return fResourceBundle.getString(id);
	}

	public static String getMessage(String pattern, Object object1) {
		return getFormattedMessage(pattern, object1);
	}

	public static String getMessage(String pattern, Object arguments[]) {
		return getFormattedMessage(pattern, arguments);
	}

	public static String getFormattedMessage(String pattern, Object arguments[]) {

		// A missing key, an absent bundle or a null value returns the pattern. Formatting is
		// skipped when arguments is null.
		String value;
		try {
			value = fResourceBundle == null ? null : (String) fResourceBundle.getObject(pattern);
		} catch (MissingResourceException e) {
			value = null;
		}
		if (value == null) {
			return pattern;
		}
		if (arguments != null) {
			value = formatter.formatMessage(value, arguments);
		}

		return value;
	}

	public static String getFormattedMessage(String pattern, Object argument) {
		// A single argument is wrapped in a one-element array. A null argument therefore still
		// formats, because the array itself is not null.
		Object arguments[] = { argument };
		return getFormattedMessage(pattern, arguments);
	}

	/**
	 * This method may be used to return the accessKey associated with the key
	 * 
	 * @param key
	 *            representing the access key in the resource bundle
	 * @return {@link Integer} the integer representing the access key,
	 */
	public static Integer getAccessKey(String key) {
		Integer val = (Integer) ResourceUtil.getObject(key, getLabels());
		return val;
	}

}
