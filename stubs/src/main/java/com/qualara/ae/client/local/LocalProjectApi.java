// Stand-in for the server host's in-process project API (com.qualara.ae.client.local.LocalProjectApi): the project
// locks the host keeps while a job writes into a project. Only the lock calls do work; the other ProjectApi calls
// are not served by this stand-in.
package com.qualara.ae.client.local;

import com.qualara.ae.client.ProjectApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.LocalizedLocMsg;
import com.qualara.ae.client.exception.ProjectApiException;
import com.qualara.ae.client.meta.Principal;
import com.qualara.ae.client.meta.ProjectFilter;
import com.qualara.ae.client.meta.ProjectInfo;
import com.qualara.ae.client.meta.ProjectVersionInfo;
import com.qualara.ae.client.meta.ProjectWithPrincipal;
import com.qualara.ae.security.User;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalProjectApi implements ProjectApi {

	/** Locked project → user holding the lock, for the whole host. */
	private static final Map<String, String> LOCKS = new ConcurrentHashMap<String, String>();

	private final User user;

	public LocalProjectApi(User user, Locale locale) {
		this.user = user;
	}

	@Override
	public String lockProject(String projectId, String userId) throws ApiException {
		String owner = userId != null ? userId : user.getName();
		String holder = LOCKS.putIfAbsent(projectId, owner);
		if (holder != null) {
			throw new ProjectApiException(new LocalizedLocMsg(LocalizedLocMsg.getLocMsgId("PROJECT_LOCKED", null),
					"Project " + projectId + " is locked by " + holder));
		}
		return owner;
	}

	@Override
	public void discardProjectLock(String projectId) throws ApiException {
		LOCKS.remove(projectId);
	}

	@Override
	public Map<String, String> createProject(String projectId, Collection<Principal> participants) throws ApiException {
		throw new UnsupportedOperationException("createProject");
	}

	@Override
	public Map<String, String> createProject(ProjectInfo projectInfo) throws ApiException {
		throw new UnsupportedOperationException("createProject");
	}

	@Override
	public void updateProject(String projectId, ProjectInfo projectAttributes, Boolean overwriteAttributes) throws ApiException {
		throw new UnsupportedOperationException("updateProject");
	}

	@Override
	public void deleteProject(String projectId) throws ApiException {
		throw new UnsupportedOperationException("deleteProject");
	}

	@Override
	public Map<String, String> addParticipants(String projectId, Collection<Principal> participants) throws ApiException {
		throw new UnsupportedOperationException("addParticipants");
	}

	@Override
	public Map<String, String> removeParticipants(String projectId, Collection<Principal> participants) throws ApiException {
		throw new UnsupportedOperationException("removeParticipants");
	}

	@Override
	public Map<String, String> addViewers(String projectId, Collection<Principal> viewers) throws ApiException {
		throw new UnsupportedOperationException("addViewers");
	}

	@Override
	public Map<String, String> removeViewers(String projectId, Collection<Principal> viewers) throws ApiException {
		throw new UnsupportedOperationException("removeViewers");
	}

	@Override
	public Collection<ProjectWithPrincipal> getProjects() throws ApiException {
		throw new UnsupportedOperationException("getProjects");
	}

	@Override
	public List<ProjectVersionInfo> getVersions(String projectId) throws ApiException {
		throw new UnsupportedOperationException("getVersions");
	}

	@Override
	public ProjectVersionInfo getVersionInfo(String projectId, String versionId) throws ApiException {
		throw new UnsupportedOperationException("getVersionInfo");
	}

	@Override
	public String setVersionInfo(String projectId, String versionId, ProjectVersionInfo projectVersionInfo, Boolean overwriteAttributes) throws ApiException {
		throw new UnsupportedOperationException("setVersionInfo");
	}

	@Override
	public ProjectInfo getProject(String projectId) throws ApiException {
		throw new UnsupportedOperationException("getProject");
	}

	@Override
	public Collection<Principal> getParticipants(String projectId) throws ApiException {
		throw new UnsupportedOperationException("getParticipants");
	}

	@Override
	public Collection<Principal> getViewers(String projectId) throws ApiException {
		throw new UnsupportedOperationException("getViewers");
	}

	@Override
	public String deleteVersion(String projectId, String versionId) throws ApiException {
		throw new UnsupportedOperationException("deleteVersion");
	}

	@Override
	public String unlockProject(String projectId) throws ApiException {
		throw new UnsupportedOperationException("unlockProject");
	}

	@Override
	public Boolean isProjectLock(String projectId) throws ApiException {
		throw new UnsupportedOperationException("isProjectLock");
	}

	@Override
	public List<ProjectInfo> findProjects(ProjectFilter filter) throws ApiException {
		throw new UnsupportedOperationException("findProjects");
	}
}
