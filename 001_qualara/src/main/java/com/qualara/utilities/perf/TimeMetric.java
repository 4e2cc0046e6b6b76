/*
 * Declares accessors for a start timestamp and an end timestamp, both as long values.
 */
package com.qualara.utilities.perf;

public interface TimeMetric {

    long getStartTime();

    long getEndTime();

}
