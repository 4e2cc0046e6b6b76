package com.qualara.ae.client.meta;

/**
 * Captures information about the status of an execution.
 */
public interface ExecutionStatus {

	/**
     * The epoch time in milliseconds when the execution with the given execution id was started.
     * @return The epoch time in milliseconds when the execution with the given execution id was started.
     */
	public long getStartTime();

	/**
	 * The elapsed time (in milliseconds) since the execution with the given execution id started.
	 * @return The elapsed time (in milliseconds) since the execution with the given execution id started.
	 */
	public long getElapsedTime();
	
	/**
     * The execution id of the running program.
     * @return The execution id of the running program.
     */
    String getExecutionId();

    /**
     * The optional progress of the execution.
     * @return The optional progress of the execution.
     */
    Progress getProgress();

    /**
     * A code indicating the high level state of the execution, "RUNNING" or an additional value provided in the final results from the ExecutionResults
     * "DONE" differs from what ExecutionListener.onSuccess() provides because there may have been onError() errors along the way
     * "FAILED" is an internal failure, which can be further described in the errors from the ExecutionResults
     * "CANCELLED" indicates that the execution was cancelled by the user via execution.cancel()
     * @return The current high-level StatusCode
     */
    StatusCode getStatusCode();

    /**
     * An optional readable message describing the execution status.
     * @return alternative results or a message describing this state.
     */
    String getMessage();
    
    /**
     * An optional readable description describing the execution status.
     * @return An optional readable description describing the execution status.
     */
    String getDescription();
    
    /**
     * The optional project where execution took place.
     * @return The optional project where execution took place.
     */
    String getProject();
    
    /**
     * The optional execution results when status code is DONE, FAILED or not available.
     * Calling execution.result() provides these results in non-iterative operations.
     * @return execution results
     */
    ExecutionResults getResult();
    
    
    /**
     * The optional intermediate builders results produced for the most recent or last onError callback. 
     * @return intermediate results
     */
    ExecutionResults getIntermediateResults();
    
    /**
     * optional messageCode 
     * @return an optional messageCode from execution
     */
    String getMessageCode();
    
    /**
     * @return isCanceled true if StatusCode is CANCELED. Otherwise, returns false
     */
    boolean isCanceled();
}
