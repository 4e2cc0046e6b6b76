/*
 * Runs cluster operations against local repository directories. Each public method creates a fresh
 * ClusterBuilderAPI_Lucene and delegates a build, a page fetch or a delete to it. The id-based
 * methods first map the id to a path under TAProperties.LOCAL_FINAL_REPOSITORY_PATH through
 * resolveRepositoryPath, which rejects ids that resolve outside the root or to the root itself.
 * The two-argument delete passes its repository argument to the API as given. No state is kept
 * between calls.
 */
package com.qualara.ae.restclusterbuilderapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterAPIException;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI_Lucene;
import com.ibm.spss.textanalytics.utils.TimeUtil;
import com.qualara.ta.common.TAProperties;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Date;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestClusterBuilderHelpers {

    private static final Logger log = LogManager.getLogger(RestClusterBuilderHelpers.class);

    public static ClusterBuilderAPI.BuildClustersResult buildClusters(String repositoryId,
            ClusterBuilderAPI.ClusterParams params) throws ClusterAPIException {

        // This marks the start time that the completion log line turns into an elapsed duration.
        Date date = new Date();

        if (log.isEnabled(Level.INFO)) {
            log.info("Build Clusters started...");
        }

        if (log.isEnabled(Level.INFO)) {
            log.info("Build Clusters with params: " + params.toString());
        }

        // A new API object is created per call, so no object is shared between requests at this
        // level.
        ClusterBuilderAPI_Lucene api = new ClusterBuilderAPI_Lucene();
        String repositoryPath = resolveRepositoryPath(repositoryId);

        // The path check in resolveRepositoryPath runs before this call, so a rejected id never
        // reaches the API.
        ClusterBuilderAPI.BuildClustersResult result = api.buildClusters(repositoryPath, params);

        if (log.isEnabled(Level.INFO)) {
            log.info("Build Clusters completed in " + TimeUtil.getElapsedTime(date));
        }

        return result;
    }

    public static PagedResult<ClusterInfo> getClusters(String repositoryId,
            ClusterBuilderAPI.ClusterSortConfig sortConfig, int pageNum, int perPage) throws ClusterAPIException {

        ClusterBuilderAPI_Lucene api = new ClusterBuilderAPI_Lucene();
        String repositoryPath = resolveRepositoryPath(repositoryId);

        // Paging values are forwarded unchanged, with no bounds check here.
        PagedResult<ClusterInfo> clusters = api.getClusters(repositoryPath, sortConfig, pageNum, perPage);
        return clusters;
    }

    public static void delete(String repositoryId) throws ClusterAPIException {

        ClusterBuilderAPI_Lucene api = new ClusterBuilderAPI_Lucene();
        String repositoryPath = resolveRepositoryPath(repositoryId);
        api.delete(repositoryPath);
    }

    private static String resolveRepositoryPath(String repositoryId) {
        // The returned path is this plain concatenation, for example root + separator + "r1". The
        // normalized forms below are used only for the containment check.
        String repositoryPath = TAProperties.LOCAL_FINAL_REPOSITORY_PATH + File.separator + repositoryId;
        // A trailing separator does not change the normalized result, so base is the absolute
        // repository root.
        Path base = Paths.get(TAProperties.LOCAL_FINAL_REPOSITORY_PATH + File.separator).toAbsolutePath().normalize();
        Path resolved = Paths.get(repositoryPath).toAbsolutePath().normalize();
        // Normalizing both sides removes ".." before comparing, e.g. "../x" resolves beside the
        // root, is not under it, and is rejected; an id of "." or "" resolves to the root itself
        // and is rejected too.
        if (!resolved.startsWith(base) || resolved.equals(base)) {
            // IllegalArgumentException is unchecked, so it propagates to the caller even though
            // the methods declare only ClusterAPIException.
            throw new IllegalArgumentException("Invalid repository: " + repositoryId);
        }
        return repositoryPath;
    }

    public static void delete(String repository, Collection<String> clusterNames) throws ClusterAPIException {

        ClusterBuilderAPI_Lucene api = new ClusterBuilderAPI_Lucene();
        // Only the named clusters are removed, and the repository argument goes to the API exactly
        // as received.
        api.delete(repository, clusterNames);
    }

}
