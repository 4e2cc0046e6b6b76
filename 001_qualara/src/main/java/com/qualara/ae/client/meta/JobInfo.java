package com.qualara.ae.client.meta;

/**
 * What a JobListener is told about a job.
 */
public class JobInfo {
}
