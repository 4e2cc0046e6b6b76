/*
 * Declares one method that exposes content as a byte InputStream.
 */
package com.qualara.utilities.io;

import java.io.InputStream;

public interface AsBinary {

	public InputStream asBinary();
	
}
