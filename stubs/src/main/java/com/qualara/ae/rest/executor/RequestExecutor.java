// Stand-in for the server host's executor contract (com.qualara.ae.rest.executor.RequestExecutor): one executor answers
// the requests of its dispatch rules.
package com.qualara.ae.rest.executor;

import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.rest.DispatchRule;

public interface RequestExecutor {

	RequestExecutor newInstance();

	HTTPResponse execute();

	DispatchRule[] getDispatchRules();
}
