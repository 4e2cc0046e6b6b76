package com.qualara.utilities.i18n;

import java.util.Locale;

/**
 * Unchecked exception that carries a localizable message. Without a message of its own,
 * getMessage gives the message text in the default locale.
 */
public class LocException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final LocMsg locMsg;

	public LocException(LocMsg locMsg, String message, Throwable cause) {
		super(message, cause);
		this.locMsg = locMsg;
	}

	public LocException(LocMsg locMsg, Throwable cause) {
		this(locMsg, null, cause);
	}

	public LocException(LocMsg locMsg) {
		this(locMsg, null, null);
	}

	public LocException(LocMsgId locMsgId, Object... params) {
		this(new LocMsg(locMsgId, params));
	}

	public LocException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
		this(new LocMsg(locMsgId, params), message, cause);
	}

	public LocException(LocMsgId locMsgId, Throwable cause, Object... params) {
		this(new LocMsg(locMsgId, params), cause);
	}

	public LocMsg getLocMsg() {
		return locMsg;
	}

	@Override
	public String getMessage() {
		String message = super.getMessage();
		if (message == null && locMsg != null) {
			message = locMsg.getLocalizedMessage(Locale.getDefault());
		}
		return message;
	}

	/**
	 * The arguments a message of msgId is formatted with: none for null, and the array itself when
	 * a single Object[] was passed through a varargs call.
	 */
	protected static Object[] getCorrectParams(LocMsgId msgId, Object[] params) {
		if (params == null) {
			return new Object[0];
		}
		if (params.length == 1 && params[0] instanceof Object[]) {
			return (Object[]) params[0];
		}
		return params;
	}
}
