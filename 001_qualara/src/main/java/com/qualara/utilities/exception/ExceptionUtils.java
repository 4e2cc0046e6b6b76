package com.qualara.utilities.exception;

/**
 * Provides common utilities for interacting with Java {@link Exception}s.
 * 
 */
public class ExceptionUtils {

	/**
	 * Given a throwable, returns the message associated with the deepest cause
	 * exception.
	 * 
	 * @param t
	 *            The exception for which the root message will be obtained
	 * @return The root message from the root exception cause.
	 */
	public static String getRootMessage(Throwable t) {
		Throwable root = getRootCause(t);
		return root == null ? null : root.getLocalizedMessage();
	}

	/**
	 * Given a throwable, returns the deep cause exception.
	 * 
	 * @param t
	 *            The throwable for which the root exception will be obtained
	 * @return The root exception for the given throwable.
	 */
	public static Throwable getRootCause(Throwable t) {
		// A null t throws NullPointerException. A cause cycle would loop forever.
		while (t.getCause() != null) {
			t = t.getCause();
		}
		return t;
	}

}
