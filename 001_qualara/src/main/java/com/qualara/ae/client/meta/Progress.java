package com.qualara.ae.client.meta;

/**
 * 
 *         Provides feedback on the progress of the execution 
 *
 */
public interface Progress {

	/**
	 * 
	 * @return - The fraction of work completed, as a percentage.
	 */
	float getPercent();
	
}
