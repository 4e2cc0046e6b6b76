/*
 * Contract for obtaining an ApiStub configured from a Properties object.
 */
package com.qualara.ae.client.service;

import com.qualara.ae.client.ApiStub;

import java.util.Properties;

public interface RemoteClientService {
    public ApiStub getClient(Properties props);
}
