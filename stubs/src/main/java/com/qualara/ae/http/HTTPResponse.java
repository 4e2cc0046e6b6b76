// Stand-in for the server host's response (com.qualara.ae.http.HTTPResponse): status, content type and body text
// that the host stand-in writes back.
package com.qualara.ae.http;

public abstract class HTTPResponse {

	private final int status;
	private final String body;

	protected HTTPResponse(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public int getStatus() {
		return status;
	}

	public String getBody() {
		return body;
	}

	public abstract String getContentType();
}
