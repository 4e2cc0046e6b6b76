package com.qualara.ae.client.meta;

/**
 * 
 * Callback function for reading backend progress from an execution
 *
 */
public interface ProgressListener {
	/**
	 * Called with each progress report from a running execution.
	 */
	public void update(Progress progress);
}
