/*
 * ApiException subtype with five pass-through constructors and no state of its own.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class HealthApiException extends ApiException {

    public HealthApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public HealthApiException(LocMsg locMsg) {
        super(locMsg);
    }

    /**
     * Any Throwable passed after the id binds to the cause-taking overload instead of landing in
     * params.
     */
    public HealthApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    public HealthApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public HealthApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
