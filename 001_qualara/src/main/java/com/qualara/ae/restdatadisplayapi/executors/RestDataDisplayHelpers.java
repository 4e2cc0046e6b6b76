/*
 * Runs data-display queries against one named text-analytics repository on local disk. Every
 * method first turns the repository name into a directory path with resolveRepositoryPath, which
 * rejects names that point outside the base repository directory. It then builds a fresh
 * DataDisplayAPI_Lucene for that path and forwards the call, passing the same path again. The
 * category and descriptor searches also open a lead-term extraction index reader over a
 * StorageManagerLucene and close it after the query. No state is kept between calls.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.StorageManagerLucene;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI_Lucene;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.ibm.spss.textanalytics.extractor.ExtractionIndexReaderLucene;
import com.qualara.ta.common.TAProperties;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;

/**
 * Holds no fields; each static method builds its own API and storage objects, so calls share
 * nothing through this class.
 */
public class RestDataDisplayHelpers {

	/**
	 * Pages through documents matching any of the given category UIDs; pageNum and perPage pass
	 * through unchanged, so their base and limits are those of DataDisplayAPI_Lucene.
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String repository,
			DataDisplayAPI.DataDisplayConfig config,
			List<String> userSelectedCatUIDs,
			int pageNum, 
			int perPage                      
	) throws DataDisplayAPIException, StorageException 
	{
		String repositoryPath = resolveRepositoryPath(repository);
		StorageManagerLucene storageEnv = new StorageManagerLucene();
		storageEnv.setStoragePath(repositoryPath);
		// The reader is built over the "leadterm" index of the storage manager, which is why the
		// storage path must be set on the manager before this constructor runs.
		ExtractionIndexReaderLucene leadtermIndexReader = new ExtractionIndexReaderLucene(storageEnv, "leadterm");
		// The reader is opened before the API call that receives it and closed only once that call
		// has returned.
		leadtermIndexReader.open();
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		PagedResult<DocInfoWithCats> result = api.getMatchingDocInfoForCategories(repositoryPath, config,
				userSelectedCatUIDs, pageNum, perPage, leadtermIndexReader);
		leadtermIndexReader.close();
		return result;
	}

	/**
	 * Same flow as the category search, scoped to one category UID and the descriptors chosen
	 * within it, with the same open-query-close order for the lead-term reader.
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String repository,
			DataDisplayAPI.DataDisplayConfig config,
			String userSelectedCatUID,
			List<String> userSelectedDescriptors,
			int pageNum, 
			int perPage                      
	) throws DataDisplayAPIException, StorageException 
	{
		String repositoryPath = resolveRepositoryPath(repository);
		StorageManagerLucene storageEnv = new StorageManagerLucene();
		storageEnv.setStoragePath(repositoryPath);
		ExtractionIndexReaderLucene leadtermIndexReader = new ExtractionIndexReaderLucene(storageEnv, "leadterm");
		leadtermIndexReader.open();
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		PagedResult<DocInfoWithCats> result = api.getMatchingDocInfoForDescriptors(repositoryPath, config,
				userSelectedCatUID, userSelectedDescriptors, pageNum, perPage, leadtermIndexReader);
		leadtermIndexReader.close();
		return result;
	}

	/**
	 * The term, type and TL searches below need no index reader: they only resolve the path, build
	 * the API and forward the config, list and paging values as given.
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String repository,
			DataDisplayAPI.DataDisplayConfig config,
			Collection<String> termList,
			int pageNum, 
			int perPage                      
	) throws DataDisplayAPIException 
	{
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		PagedResult<DocInfoWithCats> result = api.getMatchingDocInfoForTerms(repositoryPath, config,
				 termList, pageNum, perPage);
		return result;
	}
	
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String repository,
			DataDisplayAPI.DataDisplayConfig config,
			Collection<String> typeList,
			int pageNum, 
			int perPage                      
	) throws DataDisplayAPIException 
	{
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		PagedResult<DocInfoWithCats> result = api.getMatchingDocInfoForTypes(repositoryPath, config,
				typeList, pageNum, perPage);
		return result;
	}

	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String repository,
			DataDisplayAPI.DataDisplayConfig config,
			Collection<String> termList,
			int pageNum, 
			int perPage                      
	) throws DataDisplayAPIException 
	{
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		PagedResult<DocInfoWithCats> result = api.getMatchingDocInfoForTLTerms(repositoryPath, config, termList, pageNum, perPage);
		return result;
	}
	
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String repository,
			DataDisplayAPI.DataDisplayConfig config,
			Collection<String> typeList,
			int pageNum, 
			int perPage                      
	) throws DataDisplayAPIException 
	{
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		PagedResult<DocInfoWithCats> result = api.getMatchingDocInfoForTLTypes(repositoryPath, config,
				typeList, pageNum, perPage);
		return result;
	}

	/**
	 * Returns the text of document idoc as produced by the API for the selected category UIDs;
	 * jsonMode is only forwarded, so DataDisplayAPI_Lucene decides the format it selects.
	 */
	public static String getDocumentTextForCategories(String repository,
			List<String> userSelectedCatUIDs,
			long idoc,
			boolean jsonMode
	) throws DataDisplayAPIException {
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		String result = api.getDocumentTextForCategories(repositoryPath, userSelectedCatUIDs, idoc, jsonMode);
		return result;
	}
	
	/**
	 * This and the term, type, TL-term and TL-type text methods below differ only in which API
	 * method receives the selection list.
	 */
	public static String getDocumentTextForDescriptors(String repository,
			List<String> userSelectedDescriptors,
			long idoc,
			boolean jsonMode
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		String result = api.getDocumentTextForDescriptors(repositoryPath, userSelectedDescriptors, idoc, jsonMode);
		return result;
	}
	
	public static String getDocumentTextForTerms(String repository,
			List<String> userSelectedTerms,
			long idoc,
			boolean jsonMode
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		String result = api.getDocumentTextForTerms(repositoryPath, userSelectedTerms, idoc, jsonMode);
		return result;
	}
	
	public static String getDocumentTextForTypes(String repository,
			List<String> userSelectedTypes,
			long idoc,
			boolean jsonMode
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		String result = api.getDocumentTextForTypes(repositoryPath, userSelectedTypes, idoc, jsonMode);
		return result;
	}
	
	public static String getDocumentTextForTLTerms(String repository,
			List<String> userSelectedTerms,
			long idoc,
			boolean jsonMode
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		String result = api.getDocumentTextForTLTerms(repositoryPath, userSelectedTerms, idoc, jsonMode);
		return result;
	}
	
	public static String getDocumentTextForTLTypes(String repository,
			List<String> userSelectedTypes,
			long idoc,
			boolean jsonMode
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		String result = api.getDocumentTextForTLTypes(repositoryPath, userSelectedTypes, idoc, jsonMode);
		return result;
	}
	
	
	/**
	 * Returns the TermInfo list for document docId exactly as the API gives it, with no filtering
	 * here; getTLsInDoc below does the same for TLAInfo.
	 */
	public static List<TermInfo> getConceptsInDoc(
			String repository,
			long docId
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		List<TermInfo> result = api.getConceptsInDoc(repositoryPath, docId);
		return result;
	}
	
	public static List<TLAInfo> getTLsInDoc(
			String repository,
			long docId
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		List<TLAInfo> result = api.getTLsInDoc(repositoryPath, docId);
		return result;
	}
	
	/**
	 * Forwards the document IDs and the flag value to the API's markDocuments; nothing is
	 * returned, so a failure shows up only as a DataDisplayAPIException.
	 */
	public static void markDocuments(
			String repository,
			List<String> taDocIds,
			String taDocFlag
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		api.markDocuments(repositoryPath, taDocIds, taDocFlag);
	}

	
	public static void clearFlags (
			String repository
	) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		api.clearFlags(repositoryPath);
	}

	/**
	 * Builds the directory as base path, separator and name, and accepts it only if its normalized
	 * absolute form lies strictly inside the normalized absolute base.
	 */
	private static String resolveRepositoryPath(String repository) {
		String basePath = TAProperties.LOCAL_FINAL_REPOSITORY_PATH + File.separator;
		String repositoryPath = basePath + repository;
		// Both paths are made absolute and normalized so that . and .. segments are folded before
		// the comparison. Path.startsWith compares whole name elements, so a sibling such as
		// reposX does not count as inside repos.
		Path base = Paths.get(basePath).toAbsolutePath().normalize();
		Path target = Paths.get(repositoryPath).toAbsolutePath().normalize();
		// With a base of /data/repos, the name proj1 gives /data/repos/proj1 and passes. The name
		// ../other normalizes to /data/other and fails startsWith. An empty name or . resolves to
		// the base itself and fails the equals test.
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("Invalid repository: " + repository);
		}
		// The concatenated string is returned, not the normalized Path that was checked.
		return repositoryPath;
	}

	


}
