/*
 * ApiException subtype whose five constructors only forward arguments, leaving parameter
 * processing to the parent.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class SecurityApiException extends ApiException {

    public SecurityApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public SecurityApiException(LocMsg locMsg) {
        super(locMsg);
    }

    /**
     * Omitted parameters arrive as an empty array, and the parent passes them through
     * getCorrectParams before LocException receives them.
     */
    public SecurityApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    public SecurityApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public SecurityApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
