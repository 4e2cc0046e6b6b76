// Stand-in for the server host's in-process data source API (com.qualara.ae.client.local.LocalDataSourceApi): the
// host's register of data sources (name → description with its data model and data files). Only the calls the tree
// makes do work; the other DataSourceApi calls are not served by this stand-in.
package com.qualara.ae.client.local;

import com.qualara.ae.client.DataSourceApi;
import com.qualara.ae.client.Page;
import com.qualara.ae.client.QueryAttribute;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.DataSourceApiException;
import com.qualara.ae.client.exception.LocalizedLocMsg;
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
import com.qualara.ae.security.User;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.http.MessageTransportSession;
import com.qualara.utilities.io.SizeableInputStream;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalDataSourceApi implements DataSourceApi {

	/** The data sources of the whole host, by name. */
	private static final Map<String, DataSourceInfo> DATA_SOURCES = new ConcurrentHashMap<String, DataSourceInfo>();

	public LocalDataSourceApi(User user, Locale locale) {
	}

	@Override
	public void createDataSource(DataSourceInfo dataSourceInfo) throws ApiException {
		if (DATA_SOURCES.putIfAbsent(dataSourceInfo.getDsName(), dataSourceInfo) != null) {
			throw error("DATASOURCE_EXISTS", "Data source " + dataSourceInfo.getDsName() + " already exists");
		}
	}

	@Override
	public void deleteDataSource(String dataSourceId) throws ApiException {
		if (DATA_SOURCES.remove(dataSourceId) == null) {
			throw error("DATASOURCE_NOT_FOUND", "No data source " + dataSourceId);
		}
	}

	@Override
	public DataSourceInfo getDataSourceAttributes(String dataSourceId) throws ApiException {
		DataSourceInfo info = DATA_SOURCES.get(dataSourceId);
		if (info == null) {
			throw error("DATASOURCE_NOT_FOUND", "No data source " + dataSourceId);
		}
		return info;
	}

	private static DataSourceApiException error(String code, String message) {
		return new DataSourceApiException(new LocalizedLocMsg(LocalizedLocMsg.getLocMsgId(code, null), message));
	}

	@Override
	public Map<String, String> getDataSourceList(Collection<String> filter) throws ApiException {
		throw new UnsupportedOperationException("getDataSourceList");
	}

	@Override
	public Collection<DataSourceDetails> getDetailedDataSourceList(Collection<String> filter) throws ApiException {
		throw new UnsupportedOperationException("getDetailedDataSourceList");
	}

	@Override
	public Map<String, String> createDataModel(DataModelSpec dataSourceSpec) {
		throw new UnsupportedOperationException("createDataModel");
	}

	@Override
	public Map<String, String> createEnhancedDataModel(String modelSource) throws ApiException {
		throw new UnsupportedOperationException("createEnhancedDataModel");
	}

	@Override
	public Map<String, String> createEnhancedDataModel(MessageTransportSession mts, String modelSource) throws ApiException {
		throw new UnsupportedOperationException("createEnhancedDataModel");
	}

	@Override
	public void duplicateDataSource(String dataSourceId, DuplicateDataSourceOptions duplicateDataSourceOptions) throws ApiException {
		throw new UnsupportedOperationException("duplicateDataSource");
	}

	@Override
	public void renameDataSource(String dataSourceId, String newDataSourceName) throws ApiException {
		throw new UnsupportedOperationException("renameDataSource");
	}

	@Override
	public String getDataModelXml(String dataSourceId) throws ApiException {
		throw new UnsupportedOperationException("getDataModelXml");
	}

	@Override
	public String getDataModelPath(String dataSourceId) throws ApiException {
		throw new UnsupportedOperationException("getDataModelPath");
	}

	@Override
	public Map<String, String> modifyDataModelPath(String dataSourceId, String newDataModelPath) throws ApiException {
		throw new UnsupportedOperationException("modifyDataModelPath");
	}

	@Override
	public void setDataModelFromPath(String dataSourceId, String modelPath) throws ApiException {
		throw new UnsupportedOperationException("setDataModelFromPath");
	}

	@Override
	public Collection<PathInfo> getDataFilePaths(String dataSourceId) throws ApiException {
		throw new UnsupportedOperationException("getDataFilePaths");
	}

	@Override
	public Map<String, String> modifyDataFilePaths(String dataSourceId, Map<String, Map<String, String>> dataSourcePaths ) throws ApiException {
		throw new UnsupportedOperationException("modifyDataFilePaths");
	}

	@Override
	public Map<String, String> modifyDataFilePaths(String dataSourceId, Collection<PathInfo> pathInfos , boolean strictTest ) throws ApiException {
		throw new UnsupportedOperationException("modifyDataFilePaths");
	}

	@Override
	public Collection<String> getAssociatedProjects(String dataSourceId) throws ApiException {
		throw new UnsupportedOperationException("getAssociatedProjects");
	}

	@Override
	public Map<String, String> modifyAssociatedProjects(String dataSourceId, Collection<String> projectIds) throws ApiException {
		throw new UnsupportedOperationException("modifyAssociatedProjects");
	}

	@Override
	public Map<String, String> addAssociatedProjects(String dataSourceId, Collection<String> projectIds) throws ApiException {
		throw new UnsupportedOperationException("addAssociatedProjects");
	}

	@Override
	public Map<String, String> removeAssociatedProjects(String dataSourceId, Collection<String> projectIds) throws ApiException {
		throw new UnsupportedOperationException("removeAssociatedProjects");
	}

	@Override
	public SizeableInputStream getJsonRecords(String dataSourceId, Page limits, boolean compress) throws ApiException {
		throw new UnsupportedOperationException("getJsonRecords");
	}

	@Override
	public SizeableInputStream getJsonRecords(String dataSourceId, Page limits, Set<QueryAttribute> attributes) throws ApiException {
		throw new UnsupportedOperationException("getJsonRecords");
	}

	@Override
	public InputStream getRecordStream(String dataSourceId, Page limits, Set<QueryAttribute> attributes) throws ApiException {
		throw new UnsupportedOperationException("getRecordStream");
	}

	@Override
	public SizeableInputStream getJsonFileRecords(String dataSourceId, Page limits, Set<QueryAttribute> attributes) throws ApiException {
		throw new UnsupportedOperationException("getJsonFileRecords");
	}

	@Override
	public Map<String, String> getDataFileAttributes(String dataSourceId) throws ApiException {
		throw new UnsupportedOperationException("getDataFileAttributes");
	}

	@Override
	public void modifyDataFileAttributes(String dataSourceId, Map<String, String> kvMap) throws ApiException {
		throw new UnsupportedOperationException("modifyDataFileAttributes");
	}

	@Override
	public Collection<String> getDataSourceOwners(String dataSourceId, PrincipalKind kind) throws ApiException {
		throw new UnsupportedOperationException("getDataSourceOwners");
	}

	@Override
	public Map<String, String> setDataSourceOwners(String dataSourceId, Collection<MetaPrincipal> owners, PrincipalKind kind) throws ApiException {
		throw new UnsupportedOperationException("setDataSourceOwners");
	}

	@Override
	public Map<String, String> getDataSourceByOwner(String ownerId, PrincipalKind kind) throws ApiException {
		throw new UnsupportedOperationException("getDataSourceByOwner");
	}

	@Override
	public void modifyDataSourceAttributes(DataSourceInfo dataSourceMeta, Boolean overwriteMeta) throws ApiException {
		throw new UnsupportedOperationException("modifyDataSourceAttributes");
	}

	@Override
	public void modifyNonSystemDataSourceAttributes(DataSourceInfo dataSourceMeta, Boolean overwriteMeta) throws ApiException {
		throw new UnsupportedOperationException("modifyNonSystemDataSourceAttributes");
	}

	@Override
	public SizeableInputStream getDatabaseTableNames(Map<String, String> filter, boolean systemRequest) throws ApiException {
		throw new UnsupportedOperationException("getDatabaseTableNames");
	}

	@Override
	public SizeableInputStream getHCatalogDatabases(Map<String, String> urlInfo, boolean requestAllTables) throws ApiException {
		throw new UnsupportedOperationException("getHCatalogDatabases");
	}

	@Override
	public SizeableInputStream getMapServiceMetas(Map<String, String> mapServiceInfo) throws ApiException {
		throw new UnsupportedOperationException("getMapServiceMetas");
	}

	@Override
	public SizeableInputStream getBackendMeta(String query,Map<String, String> connection, boolean systemRequest) {
		throw new UnsupportedOperationException("getBackendMeta");
	}

	@Override
	public boolean moveDataSourceFiles(String dataSourceId, String sourceRegionName, String targetRegionName) throws ApiException {
		throw new UnsupportedOperationException("moveDataSourceFiles");
	}

	@Override
	public void setDataModelXML(String dataSourceId, String modelXML)throws ApiException {
		throw new UnsupportedOperationException("setDataModelXML");
	}

	@Override
	public Map<String, Set<String>> getDataSourceAndAccessModesList() throws ApiException {
		throw new UnsupportedOperationException("getDataSourceAndAccessModesList");
	}

	@Override
	public boolean getDataModelState(String dataSourceId) throws ApiException {
		throw new UnsupportedOperationException("getDataModelState");
	}

	@Override
	public List<DataSourceInfo> findDataSources(DataSourceFilter filter)throws ApiException {
		throw new UnsupportedOperationException("findDataSources");
	}

	@Override
	public SizeableInputStream exportDatasource(String dataSourceId,boolean exportData,long dataLimit)throws ApiException {
		throw new UnsupportedOperationException("exportDatasource");
	}

	@Override
	public SizeableInputStream exportMultipleDatasource(Collection<String> dataSourceIds, boolean exportData, long dataLimit) throws ApiException {
		throw new UnsupportedOperationException("exportMultipleDatasource");
	}

	@Override
	public void importDatasource(InputStream inputStream,String dataSourceId,boolean overrideDefinition)throws ApiException {
		throw new UnsupportedOperationException("importDatasource");
	}

	@Override
	public void createRegexFieldCaptureGroup(String groupName, String regex) throws ApiException {
		throw new UnsupportedOperationException("createRegexFieldCaptureGroup");
	}

	@Override
	public void deleteRegexFieldCaptureGroup(String groupName) throws ApiException {
		throw new UnsupportedOperationException("deleteRegexFieldCaptureGroup");
	}

	@Override
	public Collection<FieldCaptureGroup> getRegexFieldCaptureGroups() throws ApiException {
		throw new UnsupportedOperationException("getRegexFieldCaptureGroups");
	}

	@Override
	public void createRegexRulesSet(RegexRulesSet regexRuleSet) throws ApiException {
		throw new UnsupportedOperationException("createRegexRulesSet");
	}

	@Override
	public Map<String, Tuple2<String, Boolean>> getRegexRulesSetsList() throws ApiException {
		throw new UnsupportedOperationException("getRegexRulesSetsList");
	}

	@Override
	public RegexRulesSet getRegexRulesSet(String ruleSetName) throws ApiException {
		throw new UnsupportedOperationException("getRegexRulesSet");
	}

	@Override
	public void deleteRegexRulesSet(String ruleSetName) throws ApiException {
		throw new UnsupportedOperationException("deleteRegexRulesSet");
	}

	@Override
	public Map<String, String> addDataSourceReaders(String dataSourceId, Collection<MetaPrincipal> readers) throws ApiException {
		throw new UnsupportedOperationException("addDataSourceReaders");
	}

	@Override
	public Map<String, String> removeDataSourceReaders(String dataSourceId, Collection<MetaPrincipal> readers) throws ApiException {
		throw new UnsupportedOperationException("removeDataSourceReaders");
	}

	@Override
	public Collection<MetaPrincipal> getDataSourceReaders(String dataSourceId)throws ApiException {
		throw new UnsupportedOperationException("getDataSourceReaders");
	}
}
