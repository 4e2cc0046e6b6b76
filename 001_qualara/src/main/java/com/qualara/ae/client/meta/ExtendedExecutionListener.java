package com.qualara.ae.client.meta;

/**
 * Listens to an execution.
 */
public interface ExtendedExecutionListener extends ExecutionListener {

	/**
     * Indicates a message was produced as the program was executing.
     * @param code A code representing the message type produced during the program's execution.
     * @param message A message produced during the program's execution.
     */
	void onMessageExtended(String code, String message);
}
