package com.qualara.utilities.io;

/**
 * Defines behavior for classes that hold a fixed length of data (buffer, file,
 * etc...).
 * 
 */
public interface SizeAware {

	/**
	 * Returns the length of the a content stream.
	 * 
	 * @return
	 */
	public long getSize();

}
