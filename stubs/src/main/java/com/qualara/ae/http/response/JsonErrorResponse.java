// Stand-in for the server host's JSON error response (com.qualara.ae.http.response.JsonErrorResponse): the error's
// code and its message in the request's locale, as {"code":…,"message":…}.
package com.qualara.ae.http.response;

import com.qualara.ae.codes.ApplicationCode;
import com.qualara.utilities.i18n.LocMsg;

import java.util.Locale;

public class JsonErrorResponse extends JsonResponse {

	public JsonErrorResponse(LocMsg msg, Locale locale) {
		super(500, toJson(msg.getCode(), msg.getLocalizedMessage(locale)));
	}

	public JsonErrorResponse(ApplicationCode code, Locale locale) {
		super(code.getStatus(), toJson(code.name(), code.getMessage()));
	}

	private static String toJson(String code, String message) {
		return "{\"code\":" + quote(code) + ",\"message\":" + quote(message) + "}";
	}

	private static String quote(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.append('"').toString();
	}
}
