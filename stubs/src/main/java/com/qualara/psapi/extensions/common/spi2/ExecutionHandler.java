// Stand-in for the host program's extension API (psapi, service provider interface): what a node
// delegate gives the host for one kind of execution.
package com.qualara.psapi.extensions.common.spi2;

public interface ExecutionHandler {
}
