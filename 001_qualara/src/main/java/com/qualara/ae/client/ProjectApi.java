/*
 * Manages projects by project id. It creates a project from a participant collection or a
 * ProjectInfo, and updates or deletes it. It adds and removes participants and viewers, reads
 * versions and sets or deletes one. It also locks and unlocks projects and finds them by filter.
 * The add and remove calls for participants and viewers each return a map of strings.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.Principal;
import com.qualara.ae.client.meta.ProjectFilter;
import com.qualara.ae.client.meta.ProjectInfo;
import com.qualara.ae.client.meta.ProjectVersionInfo;
import com.qualara.ae.client.meta.ProjectWithPrincipal;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ProjectApi {

    Map<String, String> createProject(String projectId, Collection<Principal> participants) throws ApiException;

    Map<String, String> createProject(ProjectInfo projectInfo) throws ApiException;

    /**
     * overwriteAttributes is a boxed Boolean; setVersionInfo takes the same kind of flag for
     * version attributes.
     */
    void updateProject(String projectId, ProjectInfo projectAttributes, Boolean overwriteAttributes) throws ApiException;

    void deleteProject(String projectId) throws ApiException;

    Map<String, String> addParticipants(String projectId, Collection<Principal> participants) throws ApiException;

    Map<String, String> removeParticipants(String projectId, Collection<Principal> participants) throws ApiException;

    Map<String, String> addViewers(String projectId, Collection<Principal> viewers) throws ApiException;

    Map<String, String> removeViewers(String projectId, Collection<Principal> viewers) throws ApiException;

    /**
     * Returns ProjectWithPrincipal entries, while findProjects returns ProjectInfo entries in a
     * List for a ProjectFilter.
     */
    Collection<ProjectWithPrincipal> getProjects() throws ApiException;

    List<ProjectVersionInfo> getVersions(String projectId) throws ApiException;

    ProjectVersionInfo getVersionInfo(String projectId, String versionId) throws ApiException;

	String setVersionInfo(String projectId, String versionId, ProjectVersionInfo projectVersionInfo, 
			Boolean overwriteAttributes) throws ApiException;

    ProjectInfo getProject(String projectId) throws ApiException;

    Collection<Principal> getParticipants(String projectId) throws ApiException;

    Collection<Principal> getViewers(String projectId) throws ApiException;

    String deleteVersion(String projectId, String versionId) throws ApiException;

    /**
     * lockProject takes a user id and returns a string; unlockProject takes only the project id,
     * and discardProjectLock is a separate call that returns nothing.
     */
    String lockProject(String projectId, String userId) throws ApiException;

    String unlockProject(String projectId) throws ApiException;

    /**
     * Returns a boxed Boolean rather than a primitive.
     */
    Boolean isProjectLock(String projectId) throws ApiException;

    void discardProjectLock(String projectId) throws ApiException;

    List<ProjectInfo> findProjects(ProjectFilter filter) throws ApiException;
}
