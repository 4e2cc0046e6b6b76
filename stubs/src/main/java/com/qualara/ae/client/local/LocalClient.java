// Stand-in for the server host's in-process client (com.qualara.ae.client.local.LocalClient): the ApiStub that code
// running inside the host uses, handing out the host's local container, data source, file and project APIs. The
// other ApiStub calls are not served by this stand-in.
package com.qualara.ae.client.local;

import com.qualara.ae.client.AnalyticApi;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.ConsumerApi;
import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.CoordinateSystemApi;
import com.qualara.ae.client.DataSourceApi;
import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.HealthApi;
import com.qualara.ae.client.NativeFileApi;
import com.qualara.ae.client.ProjectApi;
import com.qualara.ae.client.SecurityApi;
import com.qualara.ae.client.ServerManagementApi;
import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.VersionInfo;
import com.qualara.ae.security.User;

import java.util.Collection;
import java.util.Locale;

public class LocalClient implements ApiStub {

	private final User user;
	private final Locale locale;

	public LocalClient(User user, Locale locale) {
		this.user = user;
		this.locale = locale;
	}

	@Override
	public ContainerApi getContainerApi() {
		return new LocalContainerApi(user, locale);
	}

	@Override
	public DataSourceApi getDataSourceApi() {
		return new LocalDataSourceApi(user, locale);
	}

	public User getUser() {
		return user;
	}

	@Override
	public Collection<String> login() throws ApiException {
		throw new UnsupportedOperationException("login");
	}

	@Override
	public void logout() throws ApiException {
		throw new UnsupportedOperationException("logout");
	}

	@Override
	public AnalyticApi getAnalyticApi() {
		throw new UnsupportedOperationException("getAnalyticApi");
	}

	@Override
	public FileApi getFileApi() {
		throw new UnsupportedOperationException("getFileApi");
	}

	@Override
	public ConsumerApi getConsumerApi() {
		throw new UnsupportedOperationException("getConsumerApi");
	}

	@Override
	public NativeFileApi getNativeFileApi() {
		throw new UnsupportedOperationException("getNativeFileApi");
	}

	@Override
	public HealthApi getHealthApi() {
		throw new UnsupportedOperationException("getHealthApi");
	}

	@Override
	public ProjectApi getProjectApi() {
		throw new UnsupportedOperationException("getProjectApi");
	}

	@Override
	public SecurityApi getSecurityApi() {
		throw new UnsupportedOperationException("getSecurityApi");
	}

	@Override
	public CoordinateSystemApi getCoordinateSystemApi() {
		throw new UnsupportedOperationException("getCoordinateSystemApi");
	}

	@Override
	public ServerManagementApi getServerManagementApi() {
		throw new UnsupportedOperationException("getServerManagementApi");
	}

	@Override
	public UserManagementApi getUserManagementApi() {
		throw new UnsupportedOperationException("getUserManagementApi");
	}

	@Override
	public String getContext() {
		throw new UnsupportedOperationException("getContext");
	}

	@Override
	public int getUploadChunkSize() {
		throw new UnsupportedOperationException("getUploadChunkSize");
	}

	@Override
	public VersionInfo getServerVersion() {
		throw new UnsupportedOperationException("getServerVersion");
	}

	@Override
	public VersionInfo getClientVersion() {
		throw new UnsupportedOperationException("getClientVersion");
	}
}
