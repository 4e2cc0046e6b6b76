// Stand-in for the host program's extension API (psapi): thrown when a node property is asked for
// that the node does not have.
package com.qualara.psapi.core;

public class InvalidPropertyException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidPropertyException(String propertyName) {
		super("Invalid property: " + propertyName);
	}
}
