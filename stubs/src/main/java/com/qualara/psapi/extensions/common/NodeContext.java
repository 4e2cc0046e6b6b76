// Stand-in for the host program's extension API (psapi): what the host gives a node delegate about
// its node. Only the members used.
package com.qualara.psapi.extensions.common;

import com.qualara.psapi.core.Session;

public interface NodeContext {

	/** Shows the message to the user, with the node. */
	public void report(Diagnostic diagnostic);

	public ExtensionNode getExtensionNode();

	public Session getSession();
}
