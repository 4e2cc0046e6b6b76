/*
 * Root of the client API exceptions. It carries a localized message through LocException, given
 * either as a ready LocMsg or as a message id with parameters.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class ApiException extends LocException {
	public ApiException(LocMsg locMsg, String message, Throwable cause) {
		super(locMsg, message, cause);
	}

	public ApiException(LocMsg locMsg, Throwable cause) {
		super(locMsg, cause);
	}

	public ApiException(LocMsg locMsg) {
		super(locMsg);
	}

	/**
	 * getCorrectParams runs inside the super call, so it must be static. LocException receives its
	 * result rather than the raw params, and every subclass reaches it through these three
	 * id-based constructors.
	 */
	public ApiException(LocMsgId locMsgId, Object... params) {
		super(locMsgId, getCorrectParams(locMsgId, params));
	}

	public ApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
		super(locMsgId, message, cause, getCorrectParams(locMsgId, params));
	}

	public ApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
		super(locMsgId, cause, getCorrectParams(locMsgId, params));
	}
}
