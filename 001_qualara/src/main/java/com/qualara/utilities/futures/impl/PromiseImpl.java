/*
 * Promise whose state is one of three State sentinel objects held in an AtomicReference: callback
 * while pending, then completionValue or failure once completed. Operations on its future register
 * a callback and then check whether the promise is still pending; if it has already completed,
 * they apply directly. success and fail store the result, swap the reference once under the
 * promise's lock and then run every queued callback on the completing thread. Derived futures are
 * new PromiseImpl instances, so failures, and exceptions thrown by user functions, travel down the
 * chain as failures.
 */
package com.qualara.utilities.futures.impl;

import com.qualara.utilities.functional.Function0Unit;
import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.futures.Future;
import com.qualara.utilities.futures.Promise;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public class PromiseImpl<T> implements Promise<T> {

    /**
     * The three states are told apart by identity; only the value held in the one that becomes
     * current matters.
     */
    private volatile State<T>                                       completionValue = new State<T>(null, "VALUE");
    private volatile State<Throwable>                               failure         = new State<Throwable>(null, "FAIL");
    /**
     * Callbacks stay in this queue after completion; the completing thread runs each one present
     * when it iterates.
     */
    private volatile State<ConcurrentLinkedQueue<CallbackFunc>>     callback        = new State<ConcurrentLinkedQueue<CallbackFunc>>(new ConcurrentLinkedQueue<CallbackFunc>(), "CALLBACK");

    /**
     * Starts at the callback state; isComitted is true once it points elsewhere.
     */
    private AtomicReference<State<?>> atomic = new AtomicReference<State<?>>(callback);

    private Future<T> future = new Future<T>() {
        @Override
        public <B> Future<B> map(final Function1<T, B> f) {
            final Promise<B> promise = new PromiseImpl<B>();
            // Registered first, so a completion happening after this point will run it.
            callback.value.add(new CallbackFunc() {
                @Override
                public void apply() {
                    State<?> v = atomic.get();
                    if (v==failure){
                        promise.fail(failure.value);
                    } else {
                        try {
                            // An exception from f fails the derived future instead of reaching the
                            // completing thread.
                            promise.success(f.apply((T)v.value));
                        } catch (Throwable t){
                            promise.fail(t);
                        }
                    }

                }
            });
            // Compares callback with itself, so this changes nothing and fails only when the
            // promise has already completed; the result is then applied here directly. If
            // completion races with registration, both paths may run, and the second completion of
            // the derived promise is ignored because it is already committed.
            if (!atomic.compareAndSet(callback, callback)) {
                State<?> v = atomic.get();
                if (v == completionValue) {
                    try {
                         promise.success(f.apply((T)v.value));
                     } catch (Throwable t){
                         promise.fail(t);
                    }
                } else {
                    promise.fail(failure.value);
                }
            }
            return promise.future();
        }

        @Override
        public <B> Future<B> flatMap(final Function1<T, Future<B>> f) {
            final Promise<B> promise = new PromiseImpl<B>();
            callback.value.add(new CallbackFunc() {
                @Override
                public void apply() {
                    State v = atomic.get();
                    if (v == failure) {
                        promise.fail(failure.value);
                    } else {
                        try {
                            // The derived promise follows whatever future f returns, forwarding
                            // both its value and its failure.
                            promise.completeWith(f.apply((T)v.value));
                        } catch (Throwable t) {
                            promise.fail(t);
                        }
                    }
                }
            });

            if (!atomic.compareAndSet(callback, callback)) {
                State v = atomic.get();
                if (v == completionValue) {
                    try {
                        // On this already-completed path, the future returned by f is handed back
                        // directly instead of the derived promise.
                        return f.apply((T)v.value);
                    } catch (Throwable t) {
                        promise.fail(t);
                    }
                } else {
                    promise.fail(failure.value);
                }
            }
            return promise.future();

        }

        @Override
        public Future<T> recover(final Function1<Throwable, T> f) {
            final Promise<T> promise = new PromiseImpl<T>();
            callback.value.add(new CallbackFunc() {
                @Override
                public void apply() {
                    State v = atomic.get();
                    // Only a failure invokes f; a success passes the value through unchanged, and
                    // an exception from f becomes the new failure.
                    if (v == failure) {
                        try {
                            promise.success(f.apply(failure.value));
                        } catch (Throwable t) {
                            promise.fail(t);
                        }
                    } else {
                        promise.success((T)v.value);
                    }
                }
            });
            if (!atomic.compareAndSet(callback, callback)) {
                State v = atomic.get();
                if (v == completionValue) {
                    promise.success((T)v.value);
                } else {
                    try {
                        promise.success(f.apply(failure.value));
                    } catch (Throwable t) {
                        promise.fail(t);
                    }
                }
            }
            return promise.future();
        }

        @Override
        public boolean isCompleted() {
            return PromiseImpl.this.isComitted();
        }

        @Override
        public Future<T> fallbackTo(final Future<T> other) {
            final Promise<T> promise = new PromiseImpl<T>();
            // The mapped future f fails exactly when this one fails, so its recover hook is where
            // other takes over. E.g. if this fails and other succeeds with 5, the result is 5,
            // while a success completes the result with this future's value.
            Future<T> f = map(new Function1<T, T>() {
                @Override
                public T apply(T arg) {
                    promise.success(arg);
                    return arg;
                }
            });

            f.recover(new Function1<Throwable, T>() {
                @Override
                public T apply(Throwable arg) {
                    promise.completeWith(other);
                    return null;
                }
            });
            return promise.future();
        }

        @Override
        public <U> Future<Tuple2<T, U>> zip(final Future<U> other) {
            // Succeeds with the pair once both succeed; a failure of this skips other, and a
            // failure of other is forwarded through flatMap.
            return flatMap(new Function1<T, Future<Tuple2<T, U>>>() {
                @Override
                public Future<Tuple2<T, U>> apply(final T left) {
                    return other.map(new Function1<U, Tuple2<T, U>>() {
                        @Override
                        public Tuple2<T, U> apply(U right) {
                            return new Tuple2<T, U>(left, right);
                        }
                    });
                }
            });
        }

        @Override
        public Future<T> filter(final Function1<T, Boolean> f) {
            final Promise<T> promise = new PromiseImpl<T>();
            // On success, the predicate decides between the value and NoSuchElementException; the
            // recover below forwards a failure of this future unchanged.
            flatMap(new Function1<T, Future<T>>() {
                @Override
                public Future<T> apply(T arg) {
                    if (f.apply(arg)) {
                        promise.success(arg);
                    } else {
                        promise.fail(new NoSuchElementException());
                    }
                    return null;
                }
            });
            recover(new Function1<Throwable, T>() {
                @Override
                public T apply(Throwable arg) {
                    promise.fail(arg);
                    return null;
                }
            });
            return promise.future();
        }

    };

    @Override
    public Future<T> future() {
        return future;
    }

    /**
     * The value is stored before the state changes so that callbacks that see the new state can
     * read it; a promise already completed keeps its value.
     */
    @Override
    public boolean success(T t) {
        // The check and the swap happen under the lock so that concurrent success and fail calls
        // cannot both store a result; callbacks then run outside the lock.
        synchronized (this) {
            if (isComitted()) {
                return false;
            }
            completionValue.value = t;
            if (!atomic.compareAndSet(callback, completionValue)) {
                return false;
            }
        }
        for (CallbackFunc c : callback.value) {
            c.apply();
        }
        return true;
    }

    @Override
    public boolean fail(Throwable t) {
        // Mirrors success: the throwable is stored before the swap so failure callbacks can read
        // it.
        synchronized (this) {
            if (isComitted()) {
                return false;
            }
            failure.value = t;
            if (!atomic.compareAndSet(callback, failure)) {
                return false;
            }
        }
        for (CallbackFunc c : callback.value) {
            c.apply();
        }
        return true;
    }

    @Override
    public boolean isComitted() {
        return atomic.get() != callback;
    }

    /**
     * Both the success and the failure of t are forwarded. Always returns
     * true.
     */
    @Override
    public boolean completeWith(Future<T> t) {
        // Once this promise is committed, later forwarded results are ignored because success and
        // fail return false.
        t.map(new Function1<T, Boolean>() {
            @Override
            public Boolean apply(T arg) {
                return success(arg);
            }
        });
        t.recover(new Function1<Throwable, T>() {
            @Override
            public T apply(Throwable arg) {
                fail(arg);
                return null;
            }
        });
        return true;
    }

    /**
     * Mutable value holder paired with a name used only by toString, e.g. VALUE-42.
     */
    private static class State<T> {

        T value;
        String name;

        public State(T value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String toString() {
            return name + "-" + value;
        }
    }

    /**
     * Marker type for queued callbacks, using the no-argument apply of Function0Unit.
     */
    private interface CallbackFunc extends Function0Unit {

    }

}
