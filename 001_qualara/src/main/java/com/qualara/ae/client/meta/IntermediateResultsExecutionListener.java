package com.qualara.ae.client.meta;

/**
 * This does not extend ExecutionListener, so it is combined with the other listeners through
 * OnReleaseExtendedExecutionListener.
 */
public interface IntermediateResultsExecutionListener {
	/***
	 * onIntermediateResults
	 * @param results - intermediate results before the end of the program
	 */
	 void onIntermediateResults(ExecutionResults results);
}
