/*
 * Combines extended, intermediate-result and job callbacks in one listener and adds an onRelease
 * callback.
 */
package com.qualara.ae.client.meta;

/**
 * Listens to an execution.
 */
public interface OnReleaseExtendedExecutionListener extends ExtendedExecutionListener, IntermediateResultsExecutionListener, JobListener {

	void onRelease();
}
