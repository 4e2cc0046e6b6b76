/*
 * Gives project failures a separate ApiException type. Its five constructors delegate without
 * adding fields.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class ProjectApiException extends ApiException {

    public ProjectApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public ProjectApiException(LocMsg locMsg) {
        super(locMsg);
    }

    public ProjectApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    public ProjectApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    /**
     * Because a Throwable is more specific than Object, (id, cause) reaches this constructor and
     * not the plain varargs one.
     */
    public ProjectApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
