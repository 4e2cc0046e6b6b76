/*
 * Promise created already successful with a fixed value. Its future applies every operation at
 * once on the calling thread instead of queueing callbacks. Attempts to complete it again return
 * false, and because it can never fail, recover and fallbackTo return the same future unchanged.
 */
package com.qualara.utilities.futures.impl;

import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.futures.Future;
import com.qualara.utilities.futures.Promise;

import java.util.NoSuchElementException;

public class KeptPromiseImpl<T> implements Promise<T> {

    private T value;
    private Future<T> future = new Future<T>() {
        @Override
        public <B> Future<B> map(Function1<T, B> f) {
            // f runs immediately, and an exception it throws reaches the caller of map rather than
            // a failed future.
            Promise<B> p = new KeptPromiseImpl<B>(f.apply(value));
            return p.future();
        }

        @Override
        public <B> Future<B> flatMap(Function1<T, Future<B>> f) {
            return f.apply(value);
        }

        @Override
        public Future<T> recover(Function1<Throwable, T> f) {
            return this;
        }

        @Override
        public boolean isCompleted() {
            return true;
        }

        @Override
        public Future<T> fallbackTo(Future<T> other) {
            return this;
        }



        @Override
        public <U> Future<Tuple2<T, U>> zip(Future<U> other) {
            // The pair is built from this value once other succeeds.
            return other.map(new Function1<U, Tuple2<T, U>>() {
                @Override
                public Tuple2<T, U> apply(U right) {
                    return new Tuple2<T, U>(value, right);
                }
            });
        }

        @Override
        public Future<T> filter(Function1<T, Boolean> f) {
            // A pending PromiseImpl is used because the result may be a failure:
            // NoSuchElementException when the predicate rejects the value.
            Promise<T> p = new PromiseImpl<T>();
            if (f.apply(value)) {
                p.success(value);
            } else {
                p.fail(new NoSuchElementException());
            }
            return p.future();
        }
    };

    public KeptPromiseImpl(T value) {
        this.value = value;
    }

    @Override
    public Future<T> future() {
        return future;
    }

    @Override
    public boolean success(T t) {
        return false;
    }

    @Override
    public boolean fail(Throwable t) {
        return false;
    }

    @Override
    public boolean isComitted() {
        return true;
    }

    @Override
    public boolean completeWith(Future<T> t) {
        return false;
    }
}
