/*
 * Distinct ApiException subtype for container failures. Each of its six constructors hands its
 * arguments straight to the parent, which also processes id-based parameters.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class ContainerApiException extends ApiException {

    public ContainerApiException(LocMsg locMsg) {
        super(locMsg);
    }

    public ContainerApiException(LocMsg locMsg, String message, Throwable cause) {
        super(locMsg, message, cause);
    }

    public ContainerApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public ContainerApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    /**
     * A String-typed third argument here is the message, and any further arguments are collected
     * into params. For example, (id, "m", cause, 5) yields params of length one.
     */
    public ContainerApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public ContainerApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
