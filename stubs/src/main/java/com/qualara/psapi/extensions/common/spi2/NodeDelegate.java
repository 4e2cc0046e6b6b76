// Stand-in for the host program's extension API (psapi, service provider interface): the class an
// extension names for its node; the host creates it with its no-argument constructor.
package com.qualara.psapi.extensions.common.spi2;

import com.qualara.psapi.extensions.common.ExecutionContext;
import com.qualara.psapi.extensions.common.NodeContext;

public interface NodeDelegate {

	public void initNodeDelegate(NodeContext nodeContext);

	public void disposeNodeDelegate(NodeContext nodeContext);

	/** The handler for that kind of execution, or null when the node has none. */
	public ExecutionHandler getExecutionHandler(NodeContext nodeContext, ExecutionContext executionContext);
}
