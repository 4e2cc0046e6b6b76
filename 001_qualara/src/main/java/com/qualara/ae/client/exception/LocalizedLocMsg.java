/*
 * Holds a message text that has already been translated, next to a LocMsg id, and returns that
 * text for any locale instead of looking one up. getLocMsgId builds an id at run time from a code
 * and subcode, to be passed into the constructors.
 */
package com.qualara.ae.client.exception;

import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

import java.util.Locale;

public class LocalizedLocMsg extends LocMsg {

    private String localizedMessage;


    public  static LocMsgId getLocMsgId(final String code, final String subCode ){
        // The anonymous id captures code and subCode, and reports this class's fully qualified
        // name as its bundle name.
        LocMsgId localMsgId = new LocMsgId() {
            @Override
            public String getCode() {
                return code;
            }

            @Override
            public String getSubCode() {
                return subCode;
            }

            @Override
            public String getBundleName() {
                return LocalizedLocMsg.class.getName();
            }
        };

        return  localMsgId;
    }

    public LocalizedLocMsg(LocMsgId msgId, String localizedMessage, Object... params) {
        super(msgId, params);
        this.localizedMessage = localizedMessage;
    }

    public LocalizedLocMsg(LocMsgId msgId, ClassLoader classloader, String localizedMessage, Object... params) {
        super(msgId, classloader, params);
        this.localizedMessage = localizedMessage;
    }

    public LocalizedLocMsg(String code, String bundleName, ClassLoader classloader, String localizedMessage, Object... params) {
        super(code, bundleName, classloader, params);
        this.localizedMessage = localizedMessage;
    }

    /**
     * Both overrides ignore the locale and class loader and return the stored text as given,
     * including null. The params handed to LocMsg are not applied to it here.
     */
    @Override
    public String getLocalizedMessage(Locale locale) {
        return localizedMessage;
    }

    @Override
    public String getLocalizedMessage(Locale locale, ClassLoader cl) {
        return localizedMessage;
    }
}
