// Stand-in for the host program's embedded analytic-server delegate, which the host hands to the
// editor when it embeds it (the standalone editor passes null). Only the members the editor calls.
package com.qualara.psapi.as;

/**
 * Passes JSON requests to the analytic server of the host program.
 */
public interface ClientEmbeddedASDelegate {

	/**
	 * Receives the messages of an asynchronous call.
	 */
	public interface Listener {

		/** One JSON message of the running request. */
		public void receive(String message);

		/** The request is finished; no more messages follow. */
		public void finished();
	}

	/** Sends the request and returns the server's JSON reply. */
	public String synchronousCall(String requestJSON);

	/** Sends the request; the replies go to the listener. */
	public void asynchronousCall(String requestJSON, Listener listener);
}
