// Stand-in for the analysis server's factory of remote text-analytics clients. There is no remote
// analysis server in this build, so getStub refuses with the server named in the context. Members
// called by the tree only.
package com.qualara.ae.taclient.remote;

import com.qualara.ae.client.remote.ApiContext;
import com.qualara.ae.taclient.ApiStub;

public class RemoteTaClientFactory {

	private static final RemoteTaClientFactory INSTANCE = new RemoteTaClientFactory();

	public static RemoteTaClientFactory get() {
		return INSTANCE;
	}

	public ApiStub getStub(ApiContext context) {
		throw new IllegalStateException("No remote analysis server in this build: cannot connect to " + context.getProperties());
	}
}
