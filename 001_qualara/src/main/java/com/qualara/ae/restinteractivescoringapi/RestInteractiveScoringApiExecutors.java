package com.qualara.ae.restinteractivescoringapi;

import com.qualara.ae.rest.RuleDispatcher;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.restinteractivescoringapi.executors.GetCategoryScoresFromIds;
import com.qualara.ae.restinteractivescoringapi.executors.GetCategoryWebInfoForCategories;
import com.qualara.ae.restinteractivescoringapi.executors.GetCategoryWebInfoForDescriptors;
import com.qualara.ae.restinteractivescoringapi.executors.ScoreCategories;

import java.util.Arrays;
import java.util.List;

/**
 * Helper class to list the {@link RequestExecutor} for the interactive scoring api.
 */
public class RestInteractiveScoringApiExecutors {

	/**
	 * This class should not be instantiated.
	 */
	private RestInteractiveScoringApiExecutors() {
	}
	
	/*
	 * List of available {@link RequestExecutor}s provided by the interactive scoring api. 
	 */
	private static RequestExecutor[] executors = {
							
			new GetCategoryScoresFromIds(),
			new GetCategoryWebInfoForCategories(),
			new GetCategoryWebInfoForDescriptors(),
			new ScoreCategories(),
	};

	/**
	 * The list of available {@link RequestExecutor}s provided by the interactive scoring api.
	 * @return the list of executors
	 */
	public static List<RequestExecutor> getExecutors() {
		// Arrays.asList is a fixed-size view backed by the shared static array, so a set() on the
		// result changes the registered executors.
		return Arrays.asList(executors);
	}
	
	/**
	 * Register the {@link RequestExecutor}s provided by the interactive scoring api to be used for request dispatch.
	 * @param dispatcher the dispatcher to which the executors should be registered.
	 */
	public static void registerExecutors(RuleDispatcher dispatcher) {
		// The same executor instances are both registered and removed, so unregistering matches
		// what was added.
		dispatcher.addExecutors(executors);
	}
	
	/**
	 * Unregister all {@link RequestExecutor}s provided by the interactive scoring api.
	 * @param dispatcher the dispatcher from which the executors should be unregistered.
	 */
	public static void unregisterAll(RuleDispatcher dispatcher) {
		dispatcher.removeExecutors(executors);
	}
	
}
