/*
 * Checked exception carrying the failure message for backup reading, restore and table-deletion
 * steps, with an optional cause.
 */
package com.qualara.dbUtilLib;

public class DBInstallException extends Exception {

	public DBInstallException() {
		super();
	}

	public DBInstallException(String message) {
		super(message);
	}

	public DBInstallException(Throwable cause) {
		super(cause);
	}

	public DBInstallException(String message, Throwable cause) {
		super(message, cause);
	}

}
