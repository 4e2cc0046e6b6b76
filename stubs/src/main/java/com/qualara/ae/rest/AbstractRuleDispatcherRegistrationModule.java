// Stand-in for the server host's module base (com.qualara.ae.rest.AbstractRuleDispatcherRegistrationModule): a module
// hands its executors to the host, which registers them in its dispatcher.
package com.qualara.ae.rest;

import com.qualara.ae.rest.executor.RequestExecutor;

import java.util.List;

public abstract class AbstractRuleDispatcherRegistrationModule {

	public abstract List<RequestExecutor> getRequestExecutors();

	public void register(RuleDispatcher dispatcher) {
		dispatcher.addExecutors(getRequestExecutors().toArray(new RequestExecutor[0]));
	}
}
