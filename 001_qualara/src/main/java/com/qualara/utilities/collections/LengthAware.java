package com.qualara.utilities.collections;

/**
 * The unit of length depends on the implementer.
 */
public interface LengthAware {

	/**
	 * @return number of items in any set/map, size in bytes of a string/array, etc.
	 */
	public int length();
}
