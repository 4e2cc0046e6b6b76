// Stand-in for the server host's per-thread request holder (com.qualara.ae.http.requeststate.RequestState): the host
// stand-in binds each request to the thread that runs its executor.
package com.qualara.ae.http.requeststate;

import com.qualara.ae.http.HTTPRequest;

public class RequestState {

	private static final ThreadLocal<RequestState> CURRENT = new ThreadLocal<RequestState>();

	private final HTTPRequest value;

	private RequestState(HTTPRequest value) {
		this.value = value;
	}

	/**
	 * The state of the request the current thread serves, null outside a request.
	 */
	public static RequestState get() {
		return CURRENT.get();
	}

	public static void set(HTTPRequest request) {
		CURRENT.set(new RequestState(request));
	}

	public static void clear() {
		CURRENT.remove();
	}

	public HTTPRequest getValue() {
		return value;
	}
}
