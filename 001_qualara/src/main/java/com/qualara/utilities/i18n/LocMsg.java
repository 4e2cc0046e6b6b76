package com.qualara.utilities.i18n;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message to be localized later: a code, the bundle that holds its text and the arguments of
 * that text. The text is looked up by code in the bundle for the locale asked and formatted with
 * MessageFormat; when the bundle or the code is missing, the code and the arguments are returned.
 */
public class LocMsg {

	private final String code;
	private final String bundleName;
	private final ClassLoader classLoader;
	private final Object[] params;

	public LocMsg(LocMsgId msgId, Object... params) {
		this(msgId, null, params);
	}

	public LocMsg(LocMsgId msgId, ClassLoader classLoader, Object... params) {
		this(msgId.getCode(), msgId.getBundleName(), classLoader, params);
	}

	public LocMsg(String code, String bundleName, ClassLoader classLoader, Object... params) {
		this.code = code;
		this.bundleName = bundleName;
		this.classLoader = classLoader;
		this.params = params == null ? new Object[0] : params;
	}

	public String getCode() {
		return code;
	}

	public String getLocalizedMessage(Locale locale) {
		return getLocalizedMessage(locale, classLoader);
	}

	public String getLocalizedMessage(Locale locale, ClassLoader cl) {
		if (bundleName == null || code == null) {
			return fallback();
		}
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale,
					cl != null ? cl : LocMsg.class.getClassLoader());
			return MessageFormat.format(bundle.getString(code), params);
		} catch (MissingResourceException e) {
			return fallback();
		}
	}

	private String fallback() {
		return params.length == 0 ? code : code + " " + Arrays.toString(params);
	}
}
