/*
 * Gives analytic failures their own ApiException subtype so callers can catch them separately. All
 * six constructors forward their arguments unchanged to the matching parent constructor.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class AnalyticApiException extends ApiException {

    public AnalyticApiException(LocMsg locMsg, String message, Throwable cause) {
        super(locMsg, message, cause);
    }

    public AnalyticApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public AnalyticApiException(LocMsg locMsg) {
        super(locMsg);
    }

    /**
     * For a call like (id, cause), Java picks the more specific Throwable overload below, so a
     * Throwable-typed second argument becomes the cause rather than a message parameter.
     */
    public AnalyticApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    public AnalyticApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public AnalyticApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
