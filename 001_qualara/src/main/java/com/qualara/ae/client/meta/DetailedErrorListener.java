/*
 * Adds an error callback that also carries a location.
 */
package com.qualara.ae.client.meta;

public interface DetailedErrorListener extends ExecutionListener {
	void onDetailedError(String code, String message, String details, String location);
}
