package com.qualara.utilities.io;

/**
 * Resources that can consume ({@link java.io.Reader}, {@link java.io.InputStream},
 * etc...) can "drain" their contents by calling this method.   This allows subclasses
 * to read out any remaining data, but ignoring it.
 * 
 */
public interface Drainable {

	/**
	 * Reads and discards whatever is still pending.
	 */
	public void drain();
	
}
