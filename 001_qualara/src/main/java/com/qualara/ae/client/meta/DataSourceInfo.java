/*
 * Extends DataSourceDetails with a data model path, the paths of attached files and a list of
 * project names. Each constructor passes its name, description, type and audit values to the
 * matching superclass constructor. Constructors without a data model path keep the empty default.
 * Collections are held and returned by reference, so callers can change them in place.
 */
package com.qualara.ae.client.meta;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Class that captures the details of a data source.
 */

public class DataSourceInfo extends DataSourceDetails {

    /**
     * Stays empty unless a constructor with dataModelPath or setDataModel sets it.
     */
    private String dsDataMoldel = "";
	// paths of the files attached to the data source
	private Collection<PathInfo> pathInfos = new ArrayList<PathInfo>();
	private Collection<String> dsProjects = new ArrayList<String>();
	
	public DataSourceInfo(String dsName, String description, DataSourceType type, String dataModelPath){
		super(dsName, description, type);
		dsDataMoldel = dataModelPath;
	}

	public DataSourceInfo(String dsName, DataSourceType type){
		// Passes a null description to the superclass.
		super(dsName, null, type);
	}
	
	public DataSourceInfo(String dsName, String description, DataSourceType type, String dataModelPath, boolean isPublic) {
		super(dsName, description, type, isPublic);
		dsDataMoldel = dataModelPath;
	}
	
	public DataSourceInfo(String dsName, String description, DataSourceType type, String dataModelPath, boolean isPublic, 
			long creationDate, String createdBy, long modifiedDate, String modifiedBy) {
		super(dsName, description, type, isPublic, creationDate, createdBy, modifiedDate, modifiedBy);
		dsDataMoldel = dataModelPath;
	}
	
	public DataSourceInfo(String dsName){
		super(dsName);
	}

	public Collection<PathInfo> getDataSourceFiles() {
		return pathInfos;
	}

	/**
	 * Replaces the list by reference; a null here is stored as is.
	 */
	public void setDataSourceFiles(Collection<PathInfo> pathInfos) {
		this.pathInfos = pathInfos;
	}

	public Collection<String> getDsProjects() {
		return dsProjects;
	}

	public void setDsProjects(Collection<String> dsProjects) {
		this.dsProjects = dsProjects;
	}
	
	public String getDataModel(){
		return this.dsDataMoldel;
	}
	
	public void setDataModel(String dataModel){
		this.dsDataMoldel = dataModel;
	}
}
