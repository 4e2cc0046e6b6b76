// Stand-in for the server host's JSON response (com.qualara.ae.http.response.JsonResponse): JSON text with its status.
package com.qualara.ae.http.response;

import com.qualara.ae.http.HTTPResponse;

public class JsonResponse extends HTTPResponse {

	public JsonResponse(int code, String json) {
		super(code, json);
	}

	@Override
	public String getContentType() {
		return "application/json; charset=utf-8";
	}
}
