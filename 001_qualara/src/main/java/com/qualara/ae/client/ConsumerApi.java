/*
 * Reads and changes per-consumer settings keyed by a consumer id string: usage metrics, quotas and
 * the maximum upload file size.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.ConsumerMetrics;
import com.qualara.ae.client.meta.ConsumerQuotas;

import java.util.Collection;
import java.util.Map;

public interface ConsumerApi {

    /**
     * Batch form of getConsumerMetrics that takes a collection of ids and returns the metrics in a
     * map with String keys.
     */
    Map<String, ConsumerMetrics> getConsumerMetrics(Collection<String> consumerIds) throws ApiException;

    ConsumerMetrics getConsumerMetrics(String consumerId) throws ApiException;

    ConsumerQuotas getConsumerQuotas(String consumerId) throws ApiException;
    
    void updateconsumerQuotas(String consumerId, ConsumerQuotas consumerQuotas) throws ApiException;
  
    /**
     * The size is a boxed Long in both the getter and the setter, so the type admits null.
     */
    Long getMaxUploadFileSize(String consumerId) throws ApiException;
    
    void setMaxUploadFileSize(String consumerId, Long maxUploadFileSize) throws ApiException;
    
}
