// Stand-in for the host program's extension API (psapi): an object of an extension (a node, a model
// ...) with the property values the user set. Only the members used.
package com.qualara.psapi.extensions;

import com.qualara.psapi.core.InvalidPropertyException;

/**
 * An extension object of the host program.
 */
public interface ExtensionObject {

	/** The value of the named property; an unknown name throws. */
	public Object getPropertyValue(String propertyName) throws InvalidPropertyException;
}
