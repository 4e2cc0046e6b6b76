/*
 * Subtype of ApiException with five constructors that forward as is. For the message-id forms, the
 * parent runs the parameters through getCorrectParams.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class ConsumerApiException extends ApiException {

    public ConsumerApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public ConsumerApiException(LocMsg locMsg) {
        super(locMsg);
    }

    public ConsumerApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    /**
     * Given (id, "text", cause), this overload wins over the plain varargs one, so the string
     * becomes the message rather than a parameter.
     */
    public ConsumerApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public ConsumerApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
