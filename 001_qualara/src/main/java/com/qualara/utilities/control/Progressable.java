/*
 * Exposes a current progress value, which ProgressWatcher polls from its background thread.
 */
package com.qualara.utilities.control;

public interface Progressable {

	float getProgress();

}
