// Stand-in for the host program's extension API (psapi): a message a node reports to the host.
package com.qualara.psapi.extensions.common;

/**
 * A diagnostic message of a node.
 */
public class Diagnostic {
	private final String severity;
	private final String message;

	private Diagnostic(String severity, String message) {
		this.severity = severity;
		this.message = message;
	}

	public static Diagnostic error(String message) {
		return new Diagnostic("error", message);
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return severity + ": " + message;
	}
}
