/*
 * Exposes the Lucene-backed category builder API to the REST executors by repository id rather
 * than by folder path. Every public method turns the id into a folder under
 * TAProperties.LOCAL_FINAL_REPOSITORY_PATH through resolveRepositoryPath, builds a fresh
 * CategoryBuilderAPI_Lucene, forwards its remaining arguments and hands back whatever the API
 * returns. Path building goes through childPath, which throws IllegalArgumentException for an id
 * that would land outside the root folder or on the root itself, so a bad id stops the call before
 * any API method runs. No state is kept between calls, and extendCategories alone also writes
 * working paths into the caller's params before forwarding.
 */
package com.qualara.ae.restcategorybuilderapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.TestRuleResult;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI_Lucene;
import com.qualara.ta.common.TAProperties;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;

/**
 * Only static methods and no fields, so concurrent requests share nothing held by this class.
 */
public class RestCategoryBuilderHelpers {

    /**
     * With a root of "/data/repos" and id "r1" (on a system whose separator is "/"), this yields
     * "/data/repos/r1"; the string is returned as built, not in its normalized form.
     */
    private static String resolveRepositoryPath(String repositoryId) {
        return childPath(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryId);
    }

    /**
     * Joins baseFolder and name with the platform separator, then compares absolute, normalized
     * forms to require that the result lies strictly below baseFolder; name may contain further
     * separators, so "a/b" is accepted as a nested folder. A null name becomes the literal segment
     * "null" through string concatenation and passes the check.
     */
    private static String childPath(String baseFolder, String name) {
        String path = baseFolder + File.separator + name;
        // The trailing separator is dropped by normalize, so base ends up as the folder itself;
        // Paths.get can throw InvalidPathException, itself an IllegalArgumentException, for
        // characters the file system refuses.
        Path base = Paths.get(baseFolder + File.separator).toAbsolutePath().normalize();
        Path child = Paths.get(path).toAbsolutePath().normalize();
        // Equality rejects names that resolve to the root, such as "" or "."; startsWith compares
        // whole path elements, so "/data/../etc" normalizes to "/etc" and is rejected, and a
        // sibling such as "/data2" does not count as inside "/data".
        if (child.equals(base) || !child.startsWith(base)) {
            throw new IllegalArgumentException("Invalid repository: " + name);
        }
        // The unnormalized string is what callers get, so "a/../b" passes (it normalizes to
        // base/b) and reaches the API with the ".." still in it.
        return path;
    }

    /**
     * Returns the single category catUID as the API builds it, shaped by config; API failures
     * surface as CategoryAPIException.
     */
    public static CategoryInfo getCategory(String repositoryId, String catUID, CategoryBuilderAPI.GetCategoriesConfig config) throws CategoryAPIException {
        // A new API object per call; nothing is reused or closed here, and the same holds for
        // every method below.
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo category = api.getCategory(repositoryPath, catUID, config);
        
        return category;
        
    }
    
    /**
     * Paged listing of the repository's categories; pageNum and perPage are passed on unchecked,
     * so their range is whatever the API accepts.
     */
    public static PagedResult<CategoryInfo> getCategories(String repositoryId, CategoryBuilderAPI.GetCategoriesConfig config, int pageNum, int perPage) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        PagedResult<CategoryInfo> categories = api.getCategories(repositoryPath, config, pageNum, perPage);
        
        return categories;
        
    }
    
    /**
     * Same as the paged listing above but limited to the ids in catUIDs.
     */
    public static PagedResult<CategoryInfo> getCategories(String repositoryId, List<String> catUIDs, CategoryBuilderAPI.GetCategoriesConfig config, int pageNum, int perPage) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        PagedResult<CategoryInfo> result = api.getCategories(repositoryPath, catUIDs, config, pageNum, perPage);
                
        return result;
        
    }
    
    /**
     * Fetches the root of the repository's category tree under the given config.
     */
    public static CategoryInfo getRootCategory(String repositoryId, CategoryBuilderAPI.GetCategoriesConfig config) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo category = api.getRootCategory(repositoryPath, config);
        
        return category;
        
    }
    
    /**
     * Backs the SearchCategories executor; config is built there from the request parameters.
     */
    public static PagedResult<CategoryInfo> searchCategories(String repositoryId, CategoryBuilderAPI.SearchCategoriesConfig config, int pageNum, int perPage) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        PagedResult<CategoryInfo> result = api.searchCategories(repositoryPath, config, pageNum, perPage);
        
        return result;
        
    }
    
    /**
     * Pages through the descriptors of one category rather than its subcategories.
     */
    public static PagedResult<CategoryBuilderAPI.DescriptionString> getDescriptors(String repositoryId, String catUID, int pageNum, int perPage) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        PagedResult<CategoryBuilderAPI.DescriptionString> result = api.getDescriptors(repositoryPath, catUID, pageNum, perPage);
        
        return result;
        
    }
    
    /**
     * Unpaged overload returning only the subcategory ids as strings; the helper spells the name
     * getSubCategories while the API uses getSubcategories.
     */
    public static List<String> getSubCategories(String repositoryId, String catUID) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        List<String> result = api.getSubcategories(repositoryPath, catUID);
        
        return result;
        
    }
        
    /**
     * Paged overload returning full CategoryInfo objects for the subcategories of catUID.
     */
    public static PagedResult<CategoryInfo> getSubCategories(String repositoryId, String catUID, CategoryBuilderAPI.GetCategoriesConfig config, int pageNum, int perPage) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        PagedResult<CategoryInfo> result = api.getSubcategories(repositoryPath, catUID, config, pageNum, perPage);
        
        return result;
        
    }
    
    /**
     * Creates one category from separate field values under parentId; the other overloads take
     * only a parent or a whole CategoryInfo.
     */
    public static CategoryInfo createCategory(String repositoryId, String name, String parentId, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.createCategory(repositoryPath, name, parentId, label, code, annotation, descriptors);
        
        return result;
        
    }
    
    /**
     * Creates a category under parentId with nothing but the parent given.
     */
    public static CategoryInfo createCategory(String repositoryId, String parentId) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.createCategory(repositoryPath, parentId);
        
        return result;
        
    }
    
    /**
     * Creates the category store for the repository; returns a CategoryInfo, as clearStore also
     * does.
     */
    public static CategoryInfo createCategoryStore(String repositoryId) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.createCategoryStore(repositoryPath);
        
        return result;
        
    }
    
    /**
     * Batch form: the whole list goes to the API in one call, and its returned list is passed back
     * unchanged.
     */
    public static List<CategoryInfo> createCategories(String repositoryId, List<CategoryInfo> categoriesToCreate) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        List<CategoryInfo> result = api.createCategories(repositoryPath, categoriesToCreate);
        
        return result;
        
    }
    
    /**
     * Creates one category from a prepared CategoryInfo, despite the plural parameter name.
     */
    public static CategoryInfo createCategory(String repositoryId, CategoryInfo categoriesToCreate) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.createCategory(repositoryPath, categoriesToCreate);
        
        return result;
        
    }
    
    /**
     * Adds descriptors to catId without a position; the next overload takes an index to insert at.
     */
    public static CategoryInfo addDescriptors(String repositoryId, String catId, List<String> descriptors) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.addDescriptors(repositoryPath, catId, descriptors);
        
        return result;
        
    }
    
    /**
     * index is passed through unchecked; its valid range is set by the API.
     */
    public static CategoryInfo addDescriptors(String repositoryId, String catId,  int index, List<String> descriptors) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.addDescriptors(repositoryPath, catId, index, descriptors);
        
        return result;
        
    }
    
    /**
     * Removes the listed descriptors from catUID and returns the category after the change.
     */
    public static CategoryInfo removeDescriptors(String repositoryId, String catUID, List<String> descriptors) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.removeDescriptors(repositoryPath, catUID, descriptors);
        
        return result;
        
    }
    
    /**
     * targetCatUID comes last here but names the category receiving the descriptors taken from
     * catUID.
     */
    public static CategoryInfo moveDescriptors(String repositoryId, String catUID, List<String> descriptors, String targetCatUID) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.moveDescriptors(repositoryPath, catUID, descriptors, targetCatUID);
        
        return result;
        
    }
    
    /**
     * Changes name, label and annotation together in one API call.
     */
    public static CategoryInfo renameCategory(String repositoryId, String catUID, String name, String label, String annotation) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.renameCategory(repositoryPath, catUID, name, label, annotation);
        
        return result;
        
    }
    
    /**
     * Backs the SetCategoryCode executor, which passes the request's catUID and code straight
     * through.
     */
    public static CategoryInfo setCategoryCode(String repositoryId, String catUID, String code) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.setCategoryCode(repositoryPath, catUID, code);
        
        return result;
        
    }
    
    /**
     * Attaches existing categories, by id, under catUID.
     */
    public static CategoryInfo addSubcategories(String repositoryId, String catUID, List<String> subcatIds) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.addSubcategories(repositoryPath, catUID, subcatIds);
        
        return result;
        
    }
    
    /**
     * Detaches the listed subcategory ids from catUID.
     */
    public static CategoryInfo removeSubcategories(String repositoryId, String catUID, List<String> subcatIds) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.removeSubcategories(repositoryPath, catUID, subcatIds);
        
        return result;
        
    }
    
    /**
     * Field-by-field update of the category with the given id; the next overload takes a whole
     * CategoryInfo.
     */
    public static CategoryInfo updateCategory(String repositoryId, String id, String name, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.updateCategory(repositoryPath, id, name, label, code, annotation, descriptors);
        
        return result;
        
    }
    
    /**
     * Updates from a full CategoryInfo and returns what the API reports afterwards.
     */
    public static CategoryInfo updateCategory(String repositoryId, CategoryInfo cat) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.updateCategory(repositoryPath, cat);
        
        return result;
        
    }

    /**
     * Returns nothing; the API method called is delete, and any Collection of ids is accepted, not
     * only a List.
     */
    public static void deleteCategories(String repositoryId, Collection<String> catUIDs) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        api.delete(repositoryPath, catUIDs);
        
    }
    
    /**
     * Returns the list of categories the API reports after flattening catUIDs.
     */
    public static List<CategoryInfo> flattenCategories(String repositoryId, List<String> catUIDs) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        List<CategoryInfo> result = api.flattenCategories(repositoryPath, catUIDs);
        
        return result;
        
    }
    
    /**
     * catUIDs and parentIds go to the API as two separate lists; how they are paired is left to
     * the API.
     */
    public static List<CategoryInfo> moveCategories(String repositoryId, List<String> catUIDs, List<String> parentIds) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        List<CategoryInfo> result = api.moveCategories(repositoryPath, catUIDs, parentIds);
        
        return result;
        
    }
    
    /**
     * Merges the given categories into one new category, which is returned.
     */
    public static CategoryInfo mergeToNewCategory(String repositoryId, List<String> catUIDs) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.mergeToNewCategory(repositoryPath, catUIDs);
        
        return result;
        
    }    

    /**
     * Whole-repository build returning the API's BuildCategoriesResult.
     */
    public static CategoryBuilderAPI.BuildCategoriesResult buildCategories(String repositoryId, CategoryBuilderAPI.CategoryParams params) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryBuilderAPI.BuildCategoriesResult result = api.buildCategories(repositoryPath, params);
        
        return result;
        
    }
        
    /**
     * Overload narrowed by a term and type, returning a single CategoryInfo instead of a build
     * result.
     */
    public static CategoryInfo buildCategories(String repositoryId, CategoryBuilderAPI.CategoryParams params, String term, String type) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.buildCategories(repositoryPath, params, term, type);
        
        return result;
        
    }
    
    /**
     * The helper takes catUIDs before params, but the API receives params before catUIDs; keep
     * that swap if either signature changes.
     */
    public static List<String> generalizeCategories(String repositoryId, List<String> catUIDs, CategoryBuilderAPI.CategoryParams params) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        List<String> result = api.generalizeCategories(repositoryPath, params, catUIDs);
        
        return result;
        
    }

    /**
     * Same argument swap as generalizeCategories, and params is changed in place, so the caller's
     * object keeps the working paths set below after the call returns.
     */
    public static List<CategoryInfo> extendCategories(String repositoryId, List<String> catUIDs, CategoryBuilderAPI.CategoryParams params) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);

        // The repository id also forms a folder name under the temp directory, so childPath checks
        // it again against that root; with a temp dir "/tmp" and id "r1" the folders become
        // "/tmp/tadirector-tads-r1/tads/xtr" and ".../tads/idx".
        String tadsPath = childPath(TAProperties.LOCAL_FS_TEMP_DIR, "tadirector-tads-" + repositoryId);
        String textAnalyticsXtrPath = tadsPath + File.separator + "tads" + File.separator + "xtr";
        String textAnalyticsIdxPath = tadsPath + File.separator + "tads" + File.separator + "idx";

        // Both paths must be on params before extendCategories runs, since they travel to the API
        // only inside params.
        params.setTextAnalyticsXtrPath(textAnalyticsXtrPath);
        params.setTextAnalyticsIdxPath(textAnalyticsIdxPath);

        List<CategoryInfo> result = api.extendCategories(repositoryPath, params, catUIDs);
        
        return result;
        
    }
    
    /**
     * spssml is the imported category content as a string, read under importCategoriesConfig.
     */
    public static List<CategoryInfo> importCategories(String repositoryId, CategoryBuilderAPI.ImportCategoriesConfig importCategoriesConfig, String spssml) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        List<CategoryInfo> result = api.importCategories(repositoryPath, importCategoriesConfig, spssml);
        
        return result;
        
    }
    
    /**
     * Returns the export as a string; pageNum and perPage limit which page of categories goes into
     * it.
     */
    public static String exportCategories(String repositoryId, CategoryBuilderAPI.ExportCategoriesConfig exportCategoriesConfig, String linguisticRessourcesSPSSML, int pageNum, int perPage) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        String result = api.exportCategories(repositoryPath, exportCategoriesConfig, linguisticRessourcesSPSSML, pageNum, perPage);
        
        return result;
        
    }

    /**
     * Empties the repository's store and returns the CategoryInfo the API gives back.
     */
    public static CategoryInfo clearStore(String repositoryId) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        CategoryInfo result = api.clearStore(repositoryPath);
        
        return result;
    }
    
    /**
     * Returns nothing; sortConfig decides the order in which codes are assigned.
     */
    public static void autogenerateCategoryCodes(String repositoryId, CategoryBuilderAPI.CategorySortConfig sortConfig) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        api.autogenerateCategoryCodes(repositoryPath, sortConfig);
        
    }
    
    /**
     * Looks up types for the given lead terms within the repository.
     */
    public static List<String> getTypes(String repositoryId, List<String> leadTerms) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        List<String> result = api.getTypes(repositoryPath, leadTerms);
        
        return result;
        
    }

    /**
     * Evaluates a rule string against the repository and returns the API's TestRuleResult.
     */
    public static TestRuleResult testRule(String repositoryId, String rule) throws CategoryAPIException {
        CategoryBuilderAPI_Lucene api = new CategoryBuilderAPI_Lucene();
        
        String repositoryPath = resolveRepositoryPath(repositoryId);
        
        TestRuleResult result = api.testRule(repositoryPath, rule);
        
        return result;
        
    }
}
