// Stand-in for the host program's extension API (psapi): the properties of a node as the host passes
// them to its node delegate.
package com.qualara.psapi.extensions.common;

public interface Properties {
}
