/*
 * Declares writing to a target of generic type T, with no return value.
 */
package com.qualara.utilities.format;

public interface FormatWriter<T> {
	
	void write(T stream);
	
}
