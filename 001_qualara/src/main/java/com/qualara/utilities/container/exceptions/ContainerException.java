/*
 * Unchecked exception for container failures. It carries a Reason code alongside the usual message
 * and cause, so callers can tell which operation failed.
 */
package com.qualara.utilities.container.exceptions;

public class ContainerException extends RuntimeException {

	private Reason reason;

	public static enum Reason {
		CANNOT_OPEN_CONTAINER, CANNOT_CLOSE_CONTAINER, CANNOT_READ_ENTRY, CANNOT_WRITE_ENTRY, CANNOT_READ_META, CANNOT_WRITE_META
	}

	public ContainerException(Reason reason) {
		this.reason = reason;
	}

	public ContainerException(Reason reason, String message) {
		super(message);
		this.reason = reason;
	}

	public ContainerException(Reason reason, Throwable cause) {
		super(cause);
		this.reason = reason;
	}

	public ContainerException(Reason reason, String message, Throwable cause) {
		super(message, cause);
		this.reason = reason;
	}

	public Reason getReason() {
		return reason;
	}

	/**
	 * Puts the reason ahead of the standard text, for example "ContainerException
	 * [reason=CANNOT_OPEN_CONTAINER] " followed by the superclass output.
	 */
	public String toString() {
		return "ContainerException [reason=" + reason + "] " + super.toString();
	}

}
