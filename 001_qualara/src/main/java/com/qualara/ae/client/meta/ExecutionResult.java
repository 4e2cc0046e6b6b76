package com.qualara.ae.client.meta;

/**
 * Represents the result of an execution, such as a chart.
 */
public interface ExecutionResult {

    /**
     * The location of the result, such as a file path.
     * @return The location of the result, such as a file path.
     */
    String getLocation();

    /**
     * The name of the result, such as a file name.
     * @return The name of the result, such as a file name.
     */
    String getName();
}
