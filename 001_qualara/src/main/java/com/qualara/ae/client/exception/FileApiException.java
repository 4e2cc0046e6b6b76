/*
 * Gives file errors their own catchable type. Its five constructors delegate directly to
 * ApiException without adding state.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class FileApiException extends ApiException {

    public FileApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public FileApiException(LocMsg locMsg) {
        super(locMsg);
    }

    public FileApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    public FileApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    /**
     * A Throwable-typed second argument selects this overload, and it becomes the cause rather
     * than a parameter.
     */
    public FileApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
