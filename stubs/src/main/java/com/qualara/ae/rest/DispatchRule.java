// Stand-in for the server host's routing rule (com.qualara.ae.rest.DispatchRule): an exact path with its HTTP method.
package com.qualara.ae.rest;

import com.qualara.ae.http.HTTPMethod;

public class DispatchRule {

	private final String path;
	private final HTTPMethod method;

	private DispatchRule(String path, HTTPMethod method) {
		this.path = path;
		this.method = method;
	}

	public static DispatchRule rule(String path, HTTPMethod method) {
		return new DispatchRule(path, method);
	}

	public String getPath() {
		return path;
	}

	public HTTPMethod getMethod() {
		return method;
	}
}
