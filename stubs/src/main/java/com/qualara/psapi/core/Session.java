// Stand-in for the host program's extension API (psapi): the host session a node runs in; the node
// only passes it on, to Extension.getResource.
package com.qualara.psapi.core;

/**
 * The session of the host program.
 */
public interface Session {
}
