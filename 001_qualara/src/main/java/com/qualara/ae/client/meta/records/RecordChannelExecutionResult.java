/*
 * Execution result that also exposes a record channel; it extends Closeable, so callers close it.
 */
package com.qualara.ae.client.meta.records;

import com.qualara.ae.client.meta.ExecutionResult;

import java.io.Closeable;

public interface RecordChannelExecutionResult
    extends ExecutionResult, Closeable
{
    public RecordChannelSpec getRecordChannel();
    public boolean discard();
}
