package com.qualara.utilities.io;

/**
 * Defines the location of Streams||Readers result data.
 * 
 */
public interface LocationAware {

	/**
	 * Describes where the stream or reader's data comes from.
	 */
	public String getLocation();
	
}
