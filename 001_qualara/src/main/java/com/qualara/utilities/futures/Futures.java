/*
 * Factory for promises and futures that runs asynchronous work on the ExecutorService given to
 * make. promise and keptPromise do not use the executor, while future submits f and completes a
 * new promise from the task.
 */
package com.qualara.utilities.futures;

import com.qualara.utilities.functional.Function0;
import com.qualara.utilities.futures.impl.KeptPromiseImpl;
import com.qualara.utilities.futures.impl.PromiseImpl;

import java.util.concurrent.ExecutorService;

public class Futures {

    private ExecutorService ctx;

    private Futures(ExecutorService ctx) {
        this.ctx = ctx;
    }

    public static Futures make(ExecutorService ctx) {
        return new Futures(ctx);
    }

    public <T> Promise<T> promise() {
        return new PromiseImpl<T>();
    }

    public <T> Future<T> future(final Function0<T> f) {
        final Promise<T> p = promise();
        ctx.submit(new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by f fail the returned future instead of reaching the
                // executor.
                try {
                    T result = f.apply();
                    p.success(result);
                } catch (Exception t) {
                    p.fail(t);
                }
            }
        });
        return p.future();
    }

    public <T> Promise<T> keptPromise(T value) {
        return new KeptPromiseImpl<T>(value);
    }

}
