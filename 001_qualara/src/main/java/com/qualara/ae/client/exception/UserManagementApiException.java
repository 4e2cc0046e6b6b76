/*
 * Separate ApiException type for user and group management failures. It defines five constructors
 * that pass their arguments straight to the parent.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

public class UserManagementApiException extends ApiException {

    public UserManagementApiException(LocMsg locMsg, Throwable cause) {
        super(locMsg, cause);
    }

    public UserManagementApiException(LocMsg locMsg) {
        super(locMsg);
    }

    /**
     * All arguments after the id go into params unless a more specific overload matches, as with a
     * Throwable cause.
     */
    public UserManagementApiException(LocMsgId locMsgId, Object... params) {
        super(locMsgId, params);
    }

    public UserManagementApiException(LocMsgId locMsgId, String message, Throwable cause, Object... params) {
        super(locMsgId, message, cause, params);
    }

    public UserManagementApiException(LocMsgId locMsgId, Throwable cause, Object... params) {
        super(locMsgId, cause, params);
    }
}
