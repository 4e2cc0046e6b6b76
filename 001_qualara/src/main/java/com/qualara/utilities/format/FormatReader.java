/*
 * Declares reading from a source of generic type T, with no return value.
 */
package com.qualara.utilities.format;

public interface FormatReader<T> {
	
	void read(T stream);

}
