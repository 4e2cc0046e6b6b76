/*
 * Receives progress values; ProgressWatcher reports them as floats ending with 1.0.
 */
package com.qualara.utilities.control;

public interface ProgressMonitor {

	void onProgress(float progress);

}
