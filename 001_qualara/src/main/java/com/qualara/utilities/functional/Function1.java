/*
 * One-argument function from T to R, used for callbacks and transformations.
 */
package com.qualara.utilities.functional;

public interface Function1<T,R> {
  R apply(T t);
}
