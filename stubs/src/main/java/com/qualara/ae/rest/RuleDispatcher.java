// Stand-in for the server host's dispatcher (com.qualara.ae.rest.RuleDispatcher): holds the registered executors and
// finds the one whose rule has a request's exact path and method.
package com.qualara.ae.rest;

import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.rest.executor.RequestExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RuleDispatcher {

	private static final Logger log = LogManager.getLogger(RuleDispatcher.class);

	private final Map<String, RequestExecutor> executors = new ConcurrentHashMap<String, RequestExecutor>();

	public void addExecutors(RequestExecutor... toAdd) {
		for (RequestExecutor executor : toAdd) {
			for (DispatchRule rule : executor.getDispatchRules()) {
				RequestExecutor previous = executors.put(key(rule.getMethod(), rule.getPath()), executor);
				if (previous != null && previous != executor) {
					log.warn("Rule " + rule.getMethod() + " " + rule.getPath() + " of " + previous.getClass().getName()
							+ " replaced by " + executor.getClass().getName());
				}
			}
		}
	}

	public void removeExecutors(RequestExecutor... toRemove) {
		for (RequestExecutor executor : toRemove) {
			for (DispatchRule rule : executor.getDispatchRules()) {
				executors.remove(key(rule.getMethod(), rule.getPath()), executor);
			}
		}
	}

	/**
	 * The executor registered for exactly this method and path, null if none.
	 */
	public RequestExecutor find(HTTPMethod method, String path) {
		return executors.get(key(method, path));
	}

	private static String key(HTTPMethod method, String path) {
		return method + " " + path;
	}
}
