/*
 * Runs a callback while a per-thread value of type T is set, and resets that value when the
 * callback ends, even if it throws. doWith saves the current value first and puts it back in a
 * finally block, so nested scopes unwind correctly. doWithAndClean sets null instead, dropping any
 * outer value. The overloads of each differ only in how many checked exceptions the callback may
 * throw. getValue reads the value for the calling thread.
 */
package com.qualara.utilities.thread;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The thread scope class allows to set thread local
 * value for the duration of a scope and reset it on scope end.
 * @param <T> type of thread scope
 */
public class ThreadScope<T> {

	private static Logger log = LogManager.getLogger(ThreadScope.class);
	
    private ThreadLocal<T> local;


    public ThreadScope() {
        this(false);
    }

    public ThreadScope(boolean inheritable) {
        // With inheritable true, a thread started inside a scope sees the parent's value from when
        // it was created; later changes in the parent do not reach it.
        local = inheritable ? new InheritableThreadLocal<>() : new ThreadLocal<>();
    }

    public interface Scope<T> {
        T apply();
    }

    public interface ScopeEx<T, E extends Exception> {
        T apply() throws E;
    }

    public interface ScopeEx2<T, E1 extends Exception, E2 extends Exception> {
        T apply() throws E1, E2;
    }


    public <K> K doWithAndClean(T state, Scope<K> scope) {
        try {
            local.set(state);
            log.trace("Set thread state " + state);
            return scope.apply();
        } finally {
            // Null rather than the earlier value, so calling this inside an outer doWith leaves
            // the outer state cleared until that outer scope restores it.
            local.set(null);
            log.trace("Remove thread state " + state);
        }
    }

    public <K, E extends Exception> K doWithAndClean(T state, ScopeEx<K, E> scope) throws E {
        try {
            local.set(state);
            log.trace("Set thread state " + state);
            return scope.apply();
        } finally {
            local.set(null);
            log.trace("Remove thread state " + state);
        }
    }

    public <K, E1 extends Exception, E2 extends Exception> K doWithAndClean(T state, ScopeEx2<K, E1, E2> scope) throws E1, E2 {
        try {
            local.set(state);
            log.trace("Set thread state " + state);
            return scope.apply();
        } finally {
            local.set(null);
            log.trace("Remove thread state " + state);
        }
    }

    public <K> K doWith(T state, Scope<K> scope) {
        // Read before the new value is set so the finally block can restore it: doWith(a, () ->
        // doWith(b, ...)) sees b inside, then a, then the value held before both.
        T previous = local.get();
        log.trace("Previous thread state " + previous);
        try {
            local.set(state);
            log.trace("Set thread state " + state);
            return scope.apply();
        } finally {
            local. set(previous);
            log.trace("Set previous thread state " + previous + " on " + state);
        }
    }

    public <K, E extends Exception> K doWith(T state, ScopeEx<K, E> scope) throws E {
        T previous = local.get();
        log.trace("Previous thread state " + previous);
        try {
            local.set(state);
            log.trace("Set thread state " + state);
            return scope.apply();
        } finally {
            local.set(previous);
            log.trace("Set previous thread state " + previous + " on " + state);
        }
    }

    public <K, E1 extends Exception, E2 extends Exception> K doWith(T state, ScopeEx2<K, E1, E2> scope) throws E1, E2 {
        T previous = local.get();
        log.trace("Previous thread state " + previous);
        try {
            local.set(state);
            log.trace("Set thread state " + state);
            return scope.apply();
        } finally {
            local.set(previous);
            log.trace("Set previous thread state " + previous + " on " + state);
        }
    }

    /**
     * Null when no scope is active on this thread.
     */
    public T getValue() {
        T value = local.get();
        return value;
    }  
}
