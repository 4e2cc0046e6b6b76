/*
 * One-argument function whose apply may throw a checked exception E.
 */
package com.qualara.utilities.functional;

public interface EFunction1<T,R,E extends Throwable> {
  R apply(T t)throws E;
}
