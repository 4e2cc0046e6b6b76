/*
 * Maps a repository id onto a directory under TAProperties.LOCAL_FINAL_REPOSITORY_PATH and
 * forwards interactive scoring calls to InteractiveScoringAPI_Lucene for that directory. Each
 * public method follows the same path: it creates a fresh API object, resolves and checks the
 * repository path through resolveRepositoryPath, then returns the API's result unchanged. No state
 * is kept between calls, so the methods can be called in any order. A rejected id surfaces as an
 * unchecked IllegalArgumentException before the API is used, while scoring failures come out as
 * InteractiveScoringAPIException.
 */
package com.qualara.ae.restinteractivescoringapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPIException;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI_Lucene;
import com.qualara.ta.common.TAProperties;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class RestInteractiveScoringHelpers {

    /**
     * Appends the id to the base directory, puts both paths in canonical form and accepts the id
     * only if the result lies strictly inside the base. For example, "." resolves to the base
     * itself and "../other" resolves to a sibling of the base, and both are rejected. An
     * IOException during canonicalisation is also reported as IllegalArgumentException. The
     * returned string is the plain concatenation, not the canonical file that was checked.
     */
    private static String resolveRepositoryPath(String repositoryId) {
        String repositoryPath=TAProperties.LOCAL_FINAL_REPOSITORY_PATH+ File.separator+repositoryId;
        try {
            File base = new File(TAProperties.LOCAL_FINAL_REPOSITORY_PATH + File.separator).getCanonicalFile();
            File target = new File(repositoryPath).getCanonicalFile();
            if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
                throw new IllegalArgumentException("Invalid repository: " + repositoryId);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid repository: " + repositoryId, e);
        }
        return repositoryPath;
    }

    public static List<InteractiveScoringAPI.CatScoreInfoTree> getCategoryScoresFromIds(String repositoryId, Collection<String> catIDs) throws InteractiveScoringAPIException {
        // A new API object is built on every call, so nothing is cached across requests.
        InteractiveScoringAPI_Lucene api = new InteractiveScoringAPI_Lucene();
        String repositoryPath=resolveRepositoryPath(repositoryId);
        // Only the resolved directory path is passed on; the repository id itself never reaches
        // the scoring API.
        List<InteractiveScoringAPI.CatScoreInfoTree> result = api.getCategoryScoresFromIds(repositoryPath, catIDs);
        return result;
    }

    public static List<InteractiveScoringAPI.CatScoreInfoTree> getCategoryScoresFromTrees(String repositoryId, List<CategoryInfo> catIDs) throws InteractiveScoringAPIException {

        InteractiveScoringAPI_Lucene api = new InteractiveScoringAPI_Lucene();
        String repositoryPath=resolveRepositoryPath(repositoryId);
        List<InteractiveScoringAPI.CatScoreInfoTree> result = api.getCategoryScoresFromTrees(repositoryPath, catIDs);
        return result;
    }

    public static PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(String repositoryId, InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig, List<String> userSelectedCatUIDs,
                                                                        int perPage, int pageNum) throws InteractiveScoringAPIException {
        InteractiveScoringAPI_Lucene api = new InteractiveScoringAPI_Lucene();
        String repositoryPath=resolveRepositoryPath(repositoryId);
        // perPage and pageNum are passed through without range checks, so paging limits are left
        // to the API.
        PagedResult<CategoryWebTableRow> result = api.getCategoryWebInfoForCategories(repositoryPath, sortConfig, userSelectedCatUIDs, perPage, pageNum);
        return result;
    }

    public static PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(String repositoryId, InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig,
                                                                                    String userSelectedCatUID, List<String> userSelectedDescriptors,
                                                                                    int perPage, int pageNum) throws InteractiveScoringAPIException {

        InteractiveScoringAPI_Lucene api = new InteractiveScoringAPI_Lucene();
        String repositoryPath=resolveRepositoryPath(repositoryId);
        PagedResult<CategoryWebTableRow> result = api.getCategoryWebInfoForDescriptors(repositoryPath, sortConfig, userSelectedCatUID, userSelectedDescriptors, perPage, pageNum);
        return result;
    }

    public static InteractiveScoringAPI.ScoreCategoriesResult scoreCategories(String repositoryId, InteractiveScoringAPI.ScoreConfig config, String spssml) throws InteractiveScoringAPIException {

        InteractiveScoringAPI_Lucene api = new InteractiveScoringAPI_Lucene();
        String repositoryPath=resolveRepositoryPath(repositoryId);
        InteractiveScoringAPI.ScoreCategoriesResult result = api.scoreCategories(repositoryPath, config, spssml);
        return result;
    }

}
