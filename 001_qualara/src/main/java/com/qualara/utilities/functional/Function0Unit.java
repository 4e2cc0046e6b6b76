/*
 * Function with no arguments and no result, run for its effects.
 */
package com.qualara.utilities.functional;

public interface Function0Unit {
  void apply();
}
