/*
 * Pairs input and output of caller-chosen types, closeable and drainable.
 */
package com.qualara.utilities.io;

import java.io.Closeable;

public interface Connection<IN, OUT> extends Closeable, Drainable {

	public IN input();

	public OUT output();
	
}
