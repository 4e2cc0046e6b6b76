// Stand-in for the server host's plain text response (com.qualara.ae.http.response.TextResponse).
package com.qualara.ae.http.response;

import com.qualara.ae.http.HTTPResponse;

public class TextResponse extends HTTPResponse {

	public TextResponse(String text) {
		this(200, text);
	}

	public TextResponse(int code, String text) {
		super(code, text);
	}

	@Override
	public String getContentType() {
		return "text/plain; charset=utf-8";
	}
}
