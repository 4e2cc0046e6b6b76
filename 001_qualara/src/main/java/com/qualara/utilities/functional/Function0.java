/*
 * Function with no arguments that returns a value of type T.
 */
package com.qualara.utilities.functional;

public interface Function0<T> {
  T apply();
}
