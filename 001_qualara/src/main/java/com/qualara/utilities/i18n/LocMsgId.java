package com.qualara.utilities.i18n;

/**
 * Identifies a localizable message: its code, an optional sub-code, and the name of the resource
 * bundle that holds its text under the code.
 */
public interface LocMsgId {

	String getCode();

	String getSubCode();

	String getBundleName();
}
