/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.qualara.utilities.classloading.exception;

public class ReleaseException extends RuntimeException {

	private static final long serialVersionUID = -9171597394523745343L;

	public ReleaseException() {
		super();
	}

	public ReleaseException(final String message) {
		super(message);
	}

	public ReleaseException(final Throwable cause) {
		super(cause);
	}

	public ReleaseException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
