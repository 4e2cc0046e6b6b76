package com.qualara.utilities.io;

/**
 * Defines required behaviors for classes that hold position value to allow clients to reflect 
 * on current position of the stored payload buffers (files, streams, etc...).
 */
public interface PositionAware {

	/**
	 * Returns the current position of the content stream.
	 * @return
	 */
	public long getPosition();
	
	
	/**
	 * Indicates whether stream position has reached its end.
	 * @return
	 */
	public boolean atEnd();
}
