// Stand-in for the host program's extension API (psapi): the kind of execution the host asks a node
// to take part in.
package com.qualara.psapi.extensions.common;

public interface ExecutionContext {
}
