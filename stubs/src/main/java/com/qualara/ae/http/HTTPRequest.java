// Stand-in for the server host's request (com.qualara.ae.http.HTTPRequest): query parameters, body, locale and user
// of one call, as the host stand-in com.qualara.ae.host.RestHost reads them off the wire.
package com.qualara.ae.http;

import com.qualara.ae.security.User;
import com.qualara.utilities.functional.Tuple2;

import java.util.List;
import java.util.Locale;

public class HTTPRequest {

	private final List<Tuple2<String, List<String>>> params;
	private final String body;
	private final Locale locale;
	private final User user;

	public HTTPRequest(List<Tuple2<String, List<String>>> params, String body, Locale locale, User user) {
		this.params = params;
		this.body = body;
		this.locale = locale;
		this.user = user;
	}

	/**
	 * First value of the named parameter, null if the request has no such parameter.
	 */
	public String getParam(String name) {
		for (Tuple2<String, List<String>> param : params) {
			if (param._1().equals(name)) {
				return param._2().isEmpty() ? null : param._2().get(0);
			}
		}
		return null;
	}

	/**
	 * Every parameter with all its values, in the order of the request.
	 */
	public List<Tuple2<String, List<String>>> getParamList() {
		return params;
	}

	/**
	 * The body as UTF-8 text; empty, never null, when the request has none.
	 */
	public String getBodyAsString() {
		return body;
	}

	public Locale getLocale() {
		return locale;
	}

	public User getUser() {
		return user;
	}
}
