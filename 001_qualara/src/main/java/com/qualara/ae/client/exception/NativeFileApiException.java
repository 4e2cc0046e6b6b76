/*
 * Subtype of ApiException with five constructors, each forwarding its arguments to the parent
 * unchanged.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class NativeFileApiException extends ApiException {

    public NativeFileApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public NativeFileApiException(LocMsg locMsg) {
        super(locMsg);
    }

    public NativeFileApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    /**
     * The message string and cause are fixed by position, and any trailing arguments form the
     * params array.
     */
    public NativeFileApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public NativeFileApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
