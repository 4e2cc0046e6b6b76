// Stand-in for the host program's extension API (psapi, service provider interface): the handler of
// ASL execution, which adds the node's functions to the host's ASL program.
package com.qualara.psapi.extensions.common.spi2;

import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.ExtensionException;

public interface AslGenerator extends ExecutionHandler {

	/** The function that gives the node's output, built on the context's input functions; null if none. */
	public AslFunction generateASL(AslContext aslContext) throws ExtensionException;

	public boolean hasPostASLActions(AslContext aslContext) throws ExtensionException;

	/** Called after the program ran, when hasPostASLActions said so. */
	public void runPostASLActions(AslContext aslContext, boolean success) throws ExtensionException;
}
