/*
 * Scoped Properties, reached through the single REF instance, whose current value overrides base
 * values in Config and ConfigDefaults lookups.
 */
package com.qualara.utilities.config;

import com.qualara.utilities.thread.ThreadScope;

import java.util.Properties;

public class ConfigScope extends ThreadScope<Properties> {
	
	public static final ConfigScope REF = new ConfigScope();
	
	private ConfigScope() {
		super(true);
	}
}
