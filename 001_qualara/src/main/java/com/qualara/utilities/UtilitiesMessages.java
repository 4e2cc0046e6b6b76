/*
 * Defines localized message identifiers. Each pairs a message code with a sub-code. A static map
 * lets a constant be found by its code, and each constructor registers its constant in that map as
 * the enum is initialized.
 */
package com.qualara.utilities;

import com.qualara.utilities.i18n.LocMsgId;

import java.util.HashMap;

public enum UtilitiesMessages implements LocMsgId {

	NOT_SUPERTYPE("AEQJL0071E", "200"),
	NO_DATA("AEQJL0072E", "200");

    static final public String COPYRIGHT = 
            "IBM Confidential OCO Source Materials IBM SPSS Products: Analytic Server " + 
            "(C) Copyright IBM Corp. 2012 " + 
            "The source code for this program is not published or otherwise " + 
            "divested of its trade secrets, irrespective of what has " + 
            "been deposited with the U.S. Copyright Office."; 

    private String code;
    private String subCode;
    

    /**
     * A nested holder is used because an enum constructor cannot read the enum's own static
     * fields. This class is initialized on first use inside a constructor, so the map exists
     * before the first put.
     */
    private static final class CodesCache {
        static HashMap<String, UtilitiesMessages> code2Enum = new HashMap<String, UtilitiesMessages>();
    }

    UtilitiesMessages(String code) {
        this(code, null);
    }

    UtilitiesMessages(String code, String subCode) {
        this.code = code;
        this.subCode = subCode;
        // Codes are exact map keys, so a repeated code would replace the earlier constant.
        CodesCache.code2Enum.put(code, this);
    }

	public String getCode() {
		return code;
	}

	public String getSubCode() {
		return subCode;
	}

	public String getBundleName() {
        return this.getClass().getName();
    }

	/**
	 * Returns null for any code that no constant declared.
	 */
	public static UtilitiesMessages fromCode(String code) {
		UtilitiesMessages msgId = CodesCache.code2Enum.get(code);
		return msgId;
	}

}
