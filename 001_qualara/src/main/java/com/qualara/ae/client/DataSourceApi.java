package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.DataModelSpec;
import com.qualara.ae.client.meta.DataSourceDetails;
import com.qualara.ae.client.meta.DataSourceFilter;
import com.qualara.ae.client.meta.DataSourceInfo;
import com.qualara.ae.client.meta.DuplicateDataSourceOptions;
import com.qualara.ae.client.meta.FieldCaptureGroup;
import com.qualara.ae.client.meta.MetaPrincipal;
import com.qualara.ae.client.meta.PathInfo;
import com.qualara.ae.client.meta.PrincipalKind;
import com.qualara.ae.client.meta.RegexRulesSet;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.http.MessageTransportSession;
import com.qualara.utilities.io.SizeableInputStream;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data source and data model operations; several older forms are kept as deprecated overloads
 * beside their replacements.
 */
public interface DataSourceApi {

    Map<String, String> getDataSourceList(Collection<String> filter) throws ApiException;

    Collection<DataSourceDetails> getDetailedDataSourceList(Collection<String> filter) throws ApiException;

    /**
     * This is the only data model creation method here that declares no ApiException.
     */
    Map<String, String> createDataModel(DataModelSpec dataSourceSpec);

    Map<String, String> createEnhancedDataModel(String modelSource) throws ApiException;
    
    /**
     * Variant that sends the request over a caller-supplied transport session.
     */
    Map<String, String> createEnhancedDataModel(MessageTransportSession mts, String modelSource) throws ApiException;

    void createDataSource(DataSourceInfo dataSourceInfo) throws ApiException;

    void duplicateDataSource(String dataSourceId, DuplicateDataSourceOptions duplicateDataSourceOptions) throws ApiException;

    void deleteDataSource(String dataSourceId) throws ApiException;
    
    void renameDataSource(String dataSourceId, String newDataSourceName) throws ApiException;

    String getDataModelXml(String dataSourceId) throws ApiException;

    /**
     * Deprecated; setDataModelFromPath is the non-deprecated way to point a data source at a model
     * path.
     */
    @Deprecated
    String getDataModelPath(String dataSourceId) throws ApiException;

    /**
     * Deprecated; returns a string map instead of throwing for every outcome.
     */
    @Deprecated
    Map<String, String> modifyDataModelPath(String dataSourceId, String newDataModelPath) throws ApiException;

    void setDataModelFromPath(String dataSourceId, String modelPath) throws ApiException;
    
    Collection<PathInfo> getDataFilePaths(String dataSourceId) throws ApiException;

    /**
     * Deprecated map-based form; prefer the PathInfo overload, which can also apply a strict test.
     */
    @Deprecated
    Map<String, String> modifyDataFilePaths(String dataSourceId, Map<String, Map<String, String>> dataSourcePaths ) throws ApiException;

    /**
     * strictTest is passed to the server along with the new paths; the returned map carries the
     * response entries.
     */
    Map<String, String> modifyDataFilePaths(String dataSourceId, Collection<PathInfo> pathInfos , boolean strictTest ) throws ApiException;
    
    Collection<String> getAssociatedProjects(String dataSourceId) throws ApiException;

    /**
     * modify replaces the whole set of associated projects, whereas add and remove change only the
     * listed ids.
     */
    Map<String, String> modifyAssociatedProjects(String dataSourceId, Collection<String> projectIds) throws ApiException;

    Map<String, String> addAssociatedProjects(String dataSourceId, Collection<String> projectIds) throws ApiException;

    Map<String, String> removeAssociatedProjects(String dataSourceId, Collection<String> projectIds) throws ApiException;

    DataSourceInfo getDataSourceAttributes(String dataSourceId) throws ApiException;

    /**
     * Deprecated boolean form; the Set of QueryAttribute overload expresses compression with
     * COMPRESS.
     */
    @Deprecated
    SizeableInputStream getJsonRecords(String dataSourceId, Page limits, boolean compress) throws ApiException;

    /**
     * Obtain records of the data source specified by {@code dataSourceId} in JSON format.
     * 
     * @param dataSourceId   ID of the data source to query
     * @param limits         limits on paging (starting record index and maximum number of returned records)
     * @param attributes     attributes which influence output format, they are {@link QueryAttribute#COMPRESS},
     *                       {@link QueryAttribute#ANNOTATED_RECORDS} and {@link QueryAttribute#RAW_RECORDS}
     * @return               the records
     * @throws ApiException  if the records cannot be obtained
     */
    SizeableInputStream getJsonRecords(String dataSourceId, Page limits, Set<QueryAttribute> attributes) throws ApiException;

    /**
     * Obtain records of the data source specified by {@code dataSourceId} as a stream.
     * 
     * @param dataSourceId   ID of the data source to query
     * @param limits         limits on paging (starting record index and maximum number of returned records)
     * @param attributes     attributes which influence output format, they are {@link QueryAttribute#COMPRESS},
     *                       {@link QueryAttribute#ANNOTATED_RECORDS} and {@link QueryAttribute#RAW_RECORDS}
     * @return               stream of the records
     * @throws ApiException  if the records cannot be obtained
     */
    InputStream getRecordStream(String dataSourceId, Page limits, Set<QueryAttribute> attributes) throws ApiException;

    /**
     * Obtain records of the data source specified by {@code dataSourceId} in JSON format.
     * 
     * @param dataSourceId   ID of the data source to query
     * @param limits         limits on paging (starting record index and maximum number of returned records)
     * @param attributes     attributes which influence output format,
     *                       {@link QueryAttribute#ANNOTATED_RECORDS} and {@link QueryAttribute#RAW_RECORDS}
     * @return               the records
     * @throws ApiException  if the records cannot be obtained
     */
    SizeableInputStream getJsonFileRecords(String dataSourceId, Page limits, Set<QueryAttribute> attributes) throws ApiException;

    /**
     * Data file attributes are a separate set from the data source attributes returned by
     * getDataSourceAttributes.
     */
    Map<String, String> getDataFileAttributes(String dataSourceId) throws ApiException;

    void modifyDataFileAttributes(String dataSourceId, Map<String, String> kvMap) throws ApiException;

	Collection<String> getDataSourceOwners(String dataSourceId, PrincipalKind kind) throws ApiException;

	/**
	 * kind selects which principal kind the owners apply to.
	 */
	Map<String, String> setDataSourceOwners(String dataSourceId, Collection<MetaPrincipal> owners, PrincipalKind kind) throws ApiException;

	Map<String, String> getDataSourceByOwner(String ownerId, PrincipalKind kind) throws ApiException;

	/**
	 * overwriteMeta is a boxed Boolean, so null is a possible argument distinct from true and
	 * false.
	 */
	void modifyDataSourceAttributes(DataSourceInfo dataSourceMeta, Boolean overwriteMeta) throws ApiException;

    /**
     * Same signature as modifyDataSourceAttributes, but limited to attributes that are not system
     * ones.
     */
    void modifyNonSystemDataSourceAttributes(DataSourceInfo dataSourceMeta, Boolean overwriteMeta) throws ApiException;

    /**
     * systemRequest marks the lookup as a system request rather than one made for the current
     * user.
     */
    SizeableInputStream getDatabaseTableNames(Map<String, String> filter, boolean systemRequest) throws ApiException;

    /**
     * Deprecated; the table name listing is done by getDatabaseTableNames.
     */
    @Deprecated
	SizeableInputStream getHCatalogDatabases(Map<String, String> urlInfo, boolean requestAllTables) throws ApiException;

    SizeableInputStream getMapServiceMetas(Map<String, String> mapServiceInfo) throws ApiException;

    /**
     * Declares no ApiException, unlike the neighbouring stream-returning lookups.
     */
    SizeableInputStream getBackendMeta(String query,Map<String, String> connection, boolean systemRequest);

    /**
     * Moves the files between two named regions; the boolean reports the outcome.
     */
    boolean moveDataSourceFiles(String dataSourceId, String sourceRegionName, String targetRegionName) throws ApiException;

    void setDataModelXML(String dataSourceId, String modelXML)throws ApiException;

    /**
     * Maps each data source to its set of access modes.
     */
    Map<String, Set<String>> getDataSourceAndAccessModesList() throws ApiException;

    boolean getDataModelState(String dataSourceId) throws ApiException;

    List<DataSourceInfo> findDataSources(DataSourceFilter filter)throws ApiException;
    
    /**
     * dataLimit bounds how much data goes into the export when exportData is true.
     */
    SizeableInputStream exportDatasource(String dataSourceId,boolean exportData,long dataLimit)throws ApiException;
    /**
     * Multi-source form of exportDatasource with the same exportData and dataLimit rules.
     */
    SizeableInputStream exportMultipleDatasource(Collection<String> dataSourceIds, boolean exportData, long dataLimit) throws ApiException;
    /**
     * overrideDefinition chooses whether an existing definition under dataSourceId is replaced by
     * the imported one.
     */
    void importDatasource(InputStream inputStream,String dataSourceId,boolean overrideDefinition)throws ApiException;
	void createRegexFieldCaptureGroup(String groupName, String regex) throws ApiException;
	void deleteRegexFieldCaptureGroup(String groupName) throws ApiException;
	Collection<FieldCaptureGroup> getRegexFieldCaptureGroups() throws ApiException;
	void createRegexRulesSet(RegexRulesSet regexRuleSet) throws ApiException;
	/**
	 * Maps each rule set name to a pair of a string and a flag.
	 */
	Map<String, Tuple2<String, Boolean>> getRegexRulesSetsList() throws ApiException;
	RegexRulesSet getRegexRulesSet(String ruleSetName) throws ApiException;
    void deleteRegexRulesSet(String ruleSetName) throws ApiException;
    /**
     * Reader changes return a string map in the manner of the other add and remove calls.
     */
    Map<String, String> addDataSourceReaders(String dataSourceId, Collection<MetaPrincipal> readers) throws ApiException;
    Map<String, String>   removeDataSourceReaders(String dataSourceId, Collection<MetaPrincipal> readers) throws ApiException;
    Collection<MetaPrincipal> getDataSourceReaders(String dataSourceId)throws ApiException;
}
