// Stand-in for the host program's extension API (psapi): the extension a node belongs to, with its
// resources (texts by key).
package com.qualara.psapi.extensions;

import com.qualara.psapi.core.Session;

/**
 * An extension loaded by the host program.
 */
public interface Extension {

	/** The resource of that key for the session, or null when the extension has none. */
	public Object getResource(String key, Session session);
}
