// Stand-in for the server host's module description (com.qualara.ae.module.ModuleDescriptor).
package com.qualara.ae.module;

public interface ModuleDescriptor {

	String getModuleName();

	String getVersion();
}
