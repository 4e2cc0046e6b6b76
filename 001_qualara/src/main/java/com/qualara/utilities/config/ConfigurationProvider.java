/*
 * Contract for a source of configuration Properties that is initialized with a lifecycle listener
 * and queried with a path argument.
 */
package com.qualara.utilities.config;

import com.qualara.utilities.osgi.ServiceLifeCycleListener;

import java.util.Properties;

public interface ConfigurationProvider {

	Properties getConfigurationProperties(String scrubTransactionFeedbackPath);

	void initialize(ServiceLifeCycleListener listener);

}
