// Stand-in for the host program's interactive model output of an extension node, one of the
// extension objects the host may hand to the editor. The editor only tests for this type.
package com.qualara.clementine.component.node;

import com.qualara.psapi.extensions.ExtensionObject;

/**
 * The interactive model output of an extension node in the host program.
 */
public interface ExtensionInteractiveModelOutput extends ExtensionObject {
}
