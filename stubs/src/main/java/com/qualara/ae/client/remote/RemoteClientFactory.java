// Stand-in for the analysis server's factory of remote clients. There is no remote analysis server
// in this build, so getStub refuses with the server named in the context. Members called by the
// tree only.
package com.qualara.ae.client.remote;

import com.qualara.ae.client.ApiStub;

public class RemoteClientFactory {

	private static final RemoteClientFactory INSTANCE = new RemoteClientFactory();

	public static RemoteClientFactory get() {
		return INSTANCE;
	}

	public ApiStub getStub(ApiContext context) {
		throw new IllegalStateException("No remote analysis server in this build: cannot connect to " + context.getProperties());
	}
}
