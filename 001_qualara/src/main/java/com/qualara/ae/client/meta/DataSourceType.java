/*
 * Names the kinds of data source.
 */
package com.qualara.ae.client.meta;

public enum DataSourceType { sql, file, geospatial, hcatalog, recordChannel;
	/**
	 * Matches the argument's toString exactly against the constant names, so "SQL" and null both
	 * fall back to file.
	 */
	public static DataSourceType parse(Object type) {
		if (type == null) { return DataSourceType.file; }
		String sType = type.toString();
		for (DataSourceType dataSourceType : DataSourceType.values()) {
			if (dataSourceType.name().equals(sType)) {
				return dataSourceType;
			}
		}
		return DataSourceType.file;
	}
}
