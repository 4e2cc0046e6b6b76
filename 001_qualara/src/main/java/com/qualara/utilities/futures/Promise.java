/*
 * Write side of an asynchronous result, completed once with a value or a failure.
 */
package com.qualara.utilities.futures;

public interface Promise<T> {

    Future<T> future();
    boolean success(T value);
    boolean fail(Throwable t);
    boolean isComitted();
    boolean completeWith(Future<T> t);

}
