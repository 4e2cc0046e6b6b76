package com.qualara.ae.client.meta;

/**
 * Captures information about the status of an execution.
 */
public interface ExtendedExecutionStatus extends ExecutionStatus {
	/**
	 * The consumer of this job
	 * @return The consumer of this job
	 */
	String getConsumer();
	
	/**
	 * The user running this job
	 * @return The user running this job
	 */
	String getUser();
}
