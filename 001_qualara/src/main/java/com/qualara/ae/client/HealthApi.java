/*
 * Exposes one call that returns health info for a collection of service components and can throw
 * ApiException.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.ServiceComponentHealthInfo;

import java.util.Collection;

public interface HealthApi {
    Collection<ServiceComponentHealthInfo> getServicesHealth() throws ApiException;
}
