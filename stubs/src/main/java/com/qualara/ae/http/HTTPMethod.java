// Stand-in for the server host's HTTP method enum (com.qualara.ae.http.HTTPMethod): the methods the REST executors route on.
package com.qualara.ae.http;

public enum HTTPMethod {
	GET, POST
}
