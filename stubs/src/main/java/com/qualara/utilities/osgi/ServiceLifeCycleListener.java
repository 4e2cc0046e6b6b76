// Stand-in for the server host's service life-cycle listener
// (com.qualara.utilities.osgi.ServiceLifeCycleListener); the configuration provider only receives it.
package com.qualara.utilities.osgi;

public interface ServiceLifeCycleListener {
}
