// Stand-in for the host program's extension API (psapi): a change of an extension object (a property
// set, the object closed ...) that the host passes to its node delegate.
package com.qualara.psapi.extensions.common;

public interface ExtensionObjectEvent {
}
