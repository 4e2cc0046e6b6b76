/*
 * Combines several futures using the Futures factory it is given. foldLeft chains them into a
 * single accumulated future, and sequence uses that fold to gather all values into a list. await
 * blocks the calling thread until a future succeeds or fails within a time limit.
 */
package com.qualara.utilities.futures;

import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.functional.Tuple2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FutureOps {


    private Futures futures = null;

    public FutureOps(Futures futures) {
        this.futures = futures;
    }



    public <T> Future<Iterable<T>> sequence(Iterable<Future<T>> futureSeq) {
        List<T> results = new ArrayList<T>();
        // The fold starts from an already completed future holding one list, which each step
        // appends to in place and passes on. Results therefore appear in iteration order, and an
        // empty input yields the empty list.
        return foldLeft(futures.keptPromise((List<T>) results).future(), futureSeq, new Function1<Tuple2<List<T>, T>, List<T>>() {
            @Override
            public List<T> apply(Tuple2<List<T>, T> arg) {
                arg._1().add(arg._2());
                return arg._1();
            }
        }).map(new Function1<List<T>, Iterable<T>>() {
            @Override
            public Iterable<T> apply(List<T> arg) {
                return (Iterable<T>) arg;
            }
        });
    }


    public <U, T> Future<U> foldLeft(Future<U> initial, Iterable<Future<T>> futures, final Function1<Tuple2<U, T>, U> combinator) {

        for (Future<T> future : futures) {
            final Future<U> finitial = initial;
            // Each step waits for the current future and then for the accumulation so far, and
            // combines them as combinator(accumulated, value); with values 1 and 2 and a summing
            // combinator starting from 0, the result is 3.
            initial = future.flatMap(new Function1<T, Future<U>>() {
                @Override
                public Future<U> apply(final T t) {
                    return finitial.map(new Function1<U, U>() {
                        @Override
                        public U apply(U u) {
                            return combinator.apply(new Tuple2<U, T>(u, t));
                        }
                    });
                }
            });
        }
        return initial;
    }

    public <T> T await(Future<T> future, long waitTime, TimeUnit unit){
        // Whichever callback runs releases the latch, and awaiting it also makes the captured
        // fields visible to this thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final Capture<T> cap = new Capture<T>();
        try {
            future.map(new Function1<T, T>() {
                @Override
                public T apply(T arg) {
                    cap.value = arg;
                    latch.countDown();
                    return arg;
                }
            }).recover(new Function1<Throwable, T>() {
                @Override
                public T apply(Throwable arg) {
                    cap.fail = arg;
                    latch.countDown();
                    return null;
                }
            });
            // A timeout throws here and is caught just below, so callers see it wrapped in a
            // RuntimeException, as they do an interrupt.
            if (!latch.await(waitTime, unit)){
                throw new IllegalStateException("Timeout occurred");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (cap.fail != null) {
            // Runtime exceptions from the future are rethrown as they are; checked exceptions and
            // errors are wrapped.
            if (cap.fail instanceof RuntimeException){
                throw (RuntimeException)cap.fail;
            }
            throw new RuntimeException(cap.fail);
        } else {
            return (T)cap.value;
        }
    }

    private class Capture<T>{
        public T value;
        public Throwable fail;
    }
}
