package com.qualara.ae.client.meta;

/**
 * Listens to an execution.
 */
public interface JobListener {
	/**
	 * Gives the listener job information for the execution.
	 */
	void onJobInfo(JobInfo jobInfo);
}
