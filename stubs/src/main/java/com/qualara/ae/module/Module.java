// Stand-in for the server host's module contract (com.qualara.ae.module.Module).
package com.qualara.ae.module;

public interface Module {

	ModuleDescriptor getModuleDescriptor();
}
