/*
 * One-argument function with no result, run for its effects on t.
 */
package com.qualara.utilities.functional;

public interface Function1Unit<T> {
  void apply(T t);
}
