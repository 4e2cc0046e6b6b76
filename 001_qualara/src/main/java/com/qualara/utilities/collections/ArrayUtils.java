package com.qualara.utilities.collections;

import java.util.Arrays;
import java.util.List;

/**
 * Array helpers.
 */
public class ArrayUtils {

	/** A fixed-size list view of the array. */
	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return Arrays.asList(array);
	}
}
