/*
 * Adds a single shutdown method that takes no arguments, returns nothing and declares no checked
 * exception.
 */
package com.qualara.ae.client;

public interface ShutdownAwareApi {
    void shutdown();
}
