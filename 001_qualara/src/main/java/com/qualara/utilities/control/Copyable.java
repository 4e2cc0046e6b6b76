/*
 * Declares copy(), which returns a value of the type parameter T.
 */
package com.qualara.utilities.control;

public interface Copyable<T> {

	public T copy();

}
