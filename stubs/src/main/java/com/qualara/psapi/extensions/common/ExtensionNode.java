// Stand-in for the host program's extension API (psapi): the node of an extension in the host's
// stream.
package com.qualara.psapi.extensions.common;

import com.qualara.psapi.extensions.Extension;

public interface ExtensionNode {

	/** The extension that defines the node. */
	public Extension getExtension();
}
