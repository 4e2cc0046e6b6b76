package com.qualara.utilities.classloading.exception;

/**
 * Unchecked, so class and resource loading failures propagate without being declared in method
 * signatures.
 */
public class LoadingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LoadingException(final Throwable cause) {
		super(cause);
	}

}
