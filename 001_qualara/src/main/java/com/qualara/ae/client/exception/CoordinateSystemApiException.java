/*
 * Separate ApiException subtype whose five constructors only delegate to the parent, which handles
 * localization and parameter processing.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class CoordinateSystemApiException extends ApiException{

    /**
     * Fixing the serialization version id keeps serialized instances readable after recompiles
     * that would otherwise change the computed id.
     */
    private static final long serialVersionUID = 1L;

    public CoordinateSystemApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public CoordinateSystemApiException(LocMsg locMsg) {
        super(locMsg);
    }

    public CoordinateSystemApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    public CoordinateSystemApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public CoordinateSystemApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
