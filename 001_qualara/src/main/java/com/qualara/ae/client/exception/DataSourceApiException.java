/*
 * Subtype of ApiException for data source errors. Its six constructors pass everything through,
 * and the parent applies getCorrectParams to the id-based forms.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class DataSourceApiException extends ApiException {

    public DataSourceApiException(LocMsg locMsg, String message, Throwable cause) {
        super(locMsg, message, cause);
    }

    public DataSourceApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public DataSourceApiException(LocMsg locMsg) {
        super(locMsg);
    }

    /**
     * Called with only an id, params arrives as an empty array, not null, because Java creates an
     * empty array for an omitted varargs argument.
     */
    public DataSourceApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    public DataSourceApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public DataSourceApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
