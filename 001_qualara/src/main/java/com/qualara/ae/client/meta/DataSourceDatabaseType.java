package com.qualara.ae.client.meta;

/**
 * enum to indicate the list of supported database vendors for the data source
 * */
public enum DataSourceDatabaseType {
	/**
	 * Constant names are lower case, so valueOf needs the lower-case vendor name.
	 */
	db2,
	netezza,	
	sqlserver,
	oracle,
	teradata,
	
}
