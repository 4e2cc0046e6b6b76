// Stand-in for the server host's application error codes (com.qualara.ae.codes.ApplicationCode): the code, its HTTP
// status and its message.
package com.qualara.ae.codes;

public enum ApplicationCode {
	UNKNOWN_ERROR(500, "Unknown error");

	private final int status;
	private final String message;

	ApplicationCode(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
