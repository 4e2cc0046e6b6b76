// Stand-in for the host program's helper that opens an embedded analytic-server delegate for an
// interactive model output. Without the host there is no server to reach: it creates no delegate.
package com.qualara.clementine.component.extensions.helper;

import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;

/**
 * Opens the host's analytic-server delegate for an interactive model output.
 */
public class ExtensionInteractiveModelOutputHelper {

	private final ExtensionInteractiveModelOutput output;

	public ExtensionInteractiveModelOutputHelper(ExtensionInteractiveModelOutput output) {
		this.output = output;
	}

	/**
	 * @return the delegate of the host's server for the model output; null, as no host runs
	 */
	public ClientEmbeddedASDelegate createEmbeddedASDelegate() {
		return null;
	}
}
