package com.qualara.utilities.io;

import java.io.IOException;

/**
 * Unchecked wrapper of an IOException, for code that cannot declare it.
 */
public class RuntimeIOException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RuntimeIOException(IOException cause) {
		super(cause);
	}
}
