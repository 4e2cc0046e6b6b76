/*
 * Declares the client calls for analytic executions: listing components, submitting an execution
 * with a listener, reading its status once or in pages, monitoring it, feeding real-time records
 * into it, cancelling it, and reading its stream, details and pushbacks. Most methods are keyed by
 * an execution id string, and every one can throw the checked ApiException.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.Component;
import com.qualara.ae.client.meta.ExecutionInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionStatus;
import com.qualara.ae.client.meta.ExtendedExecutionStatus;
import com.qualara.ae.client.meta.records.RecordChannelSpec;
import com.qualara.datarecord.Record;
import com.qualara.utilities.http.MessageTransportSession;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public interface AnalyticApi {

    Iterable<Component> getComponents() throws ApiException;

    ExecutionStatus getExecutionStatus(String executionId) throws ApiException;

    ExecutionStatus submitExecution(ExecutionInfo info, ExecutionListener ls) throws ApiException;

    /**
     * Overload of submitExecution that also takes a MessageTransportSession; both overloads return
     * an ExecutionStatus.
     */
    public ExecutionStatus submitExecution(MessageTransportSession mts, ExecutionInfo info, ExecutionListener ls) throws ApiException ;

    /**
     * Pushes the records from the iterator to the execution named by executionId and returns a
     * RecordChannelSpec.
     */
    RecordChannelSpec feedRealTimeData(String executionId, Iterator<Record> records) throws ApiException;

    PagedResult<Collection<ExecutionStatus>> getExecutionStatuses(Page page) throws ApiException;

    /**
     * Unlike getExecutionStatuses, this takes an owner string and returns ExtendedExecutionStatus
     * entries, still one Page at a time.
     */
    PagedResult<Collection<ExtendedExecutionStatus>> getAllExecutionStatuses(Page page, String owner) throws ApiException;

    void cancelExecution(String executionId) throws ApiException;

    boolean removeHistoryItem(String executionId) throws ApiException;

    String getASLstream(String executionId) throws ApiException;

    String getExecutionDetails(String executionId) throws ApiException;

    List<String> getExecutionPushbacks(String executionId, String pushbackName) throws ApiException;

    String getASLFromFile(String filePath) throws ApiException;

    void monitorExecution(String executionId, ExecutionListener ls) throws ApiException;
}
