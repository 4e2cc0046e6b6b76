// Stand-in for the host program's extension API (psapi): the fields of a record stream, as the host
// gives them to a node.
package com.qualara.psapi.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The field names of a record stream.
 */
public class DataModel {
	private final List<String> fieldNames;

	public DataModel(List<String> fieldNames) {
		this.fieldNames = new ArrayList<String>(fieldNames);
	}

	/** Whether the stream has a field of that name. */
	public boolean contains(String fieldName) {
		return fieldNames.contains(fieldName);
	}
}
