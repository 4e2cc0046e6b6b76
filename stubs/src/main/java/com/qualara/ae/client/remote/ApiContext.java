// Stand-in for the analysis server's client context: the connection properties and the locale a
// remote client is created with. Members called by the tree only.
package com.qualara.ae.client.remote;

import java.util.Locale;
import java.util.Properties;

public class ApiContext {

	private final Properties properties;

	public ApiContext(Properties properties, Locale locale) {
		this.properties = properties;
	}

	public Properties getProperties() {
		return properties;
	}
}
