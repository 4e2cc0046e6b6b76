/*
 * Read side of an asynchronous result: it derives new futures by transformation, recovers from or
 * replaces failures, and reports completion.
 */
package com.qualara.utilities.futures;

import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.functional.Tuple2;

public interface Future<T> {
    public <B> Future<B> map(Function1<T, B> f);

    public <B> Future<B> flatMap(Function1<T, Future<B>> f);

    public Future<T> filter(Function1<T, Boolean> f);

    public Future<T> recover(Function1<Throwable, T> f);

    public Future<T> fallbackTo(Future<T> other);

    public <U> Future<Tuple2<T, U>> zip(Future<U> other);

    public boolean isCompleted();
}
