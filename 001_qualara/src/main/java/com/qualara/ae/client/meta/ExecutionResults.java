/*
 * Owns a private list of execution results, exposes them for read-only iteration, and closes the
 * ones that are Closeable.
 */
package com.qualara.ae.client.meta;

import com.qualara.utilities.io.IOUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the results of an execution.
 */
public class ExecutionResults implements Iterable<ExecutionResult>, Closeable {

    private List<ExecutionResult> results = new ArrayList<ExecutionResult>();

    /**
     * Constructor.
     *
     * @param results The execution's results, possibly empty.
     */
    public ExecutionResults(Collection<ExecutionResult> results) {
        // Copies into its own list, so later changes to the passed collection don't show here; a
        // null argument throws.
        this.results.addAll(results);
    }

    @Override
    public String toString() {
        return "ExecutionResults [results=" + results + "]";
    }

    @Override
    public Iterator<ExecutionResult> iterator() {
        final Iterator<ExecutionResult> iterator = results.iterator();
        // Wrapping the list's iterator blocks removal while still letting callers loop over the
        // results.
        return new Iterator<ExecutionResult>() {

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public ExecutionResult next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public void close() {
        // Results that don't implement Closeable are skipped; each Closeable one is handed to
        // IOUtils.close.
        for (ExecutionResult result : results)
            if (result instanceof Closeable)
                IOUtils.close((Closeable) result);
    }
}
