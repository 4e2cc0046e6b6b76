// Stand-in for the host program's extension API (psapi): a node that transforms the records that
// pass through it.
package com.qualara.psapi.transform;

import com.qualara.psapi.extensions.ExtensionObject;

/**
 * A record-processing node of the host program.
 */
public interface Processor extends ExtensionObject {
}
