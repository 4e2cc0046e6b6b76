/*
 * Serves as the single entry point to the server client. login returns a collection of strings and
 * logout takes no arguments, and these two are the only methods declaring ApiException. Each
 * getter hands out one typed API object per area, such as analytics, files, data sources,
 * projects, security and server management. It also exposes a context string, the upload chunk
 * size as an int, and version info for both server and client.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.VersionInfo;

import java.util.Collection;

public interface ApiStub {
    Collection<String> login() throws ApiException;

    void logout() throws ApiException;

    AnalyticApi getAnalyticApi();

    FileApi getFileApi();

    ConsumerApi getConsumerApi();
    
    NativeFileApi getNativeFileApi();

    DataSourceApi getDataSourceApi();

    HealthApi getHealthApi();

    ProjectApi getProjectApi();

    SecurityApi getSecurityApi();

    ContainerApi getContainerApi();
	
    CoordinateSystemApi getCoordinateSystemApi();
	
	ServerManagementApi getServerManagementApi();
        
    UserManagementApi getUserManagementApi();

    String getContext();

    int getUploadChunkSize();
     /**
     * Returns {@link VersionInfo} for the server.
     * 
     * @return {@link VersionInfo}
     */
    VersionInfo getServerVersion();
    
     /**
     * Returns {@link VersionInfo} for the client.
     * 
     * @return {@link VersionInfo}
     */
    VersionInfo getClientVersion();
}
