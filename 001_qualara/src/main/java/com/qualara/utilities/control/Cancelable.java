/*
 * Declares a single cancel() operation for work that can be stopped.
 */
package com.qualara.utilities.control;

public interface Cancelable {

	void cancel();

}
