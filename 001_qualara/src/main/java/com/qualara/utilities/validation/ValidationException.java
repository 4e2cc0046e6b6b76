package com.qualara.utilities.validation;

/**
 * Thrown by ValidationUtils when a check fails.
 */
public class ValidationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}
}
