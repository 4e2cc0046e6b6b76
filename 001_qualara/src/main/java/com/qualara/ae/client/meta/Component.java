package com.qualara.ae.client.meta;

/**
 * Interface for {@link Component} object
 */
public interface Component {

	/**
	 * Retrieve the unique id for the module
	 * 
	 * @return the unique module id (namespace)
	 */
	public abstract String getModuleId();

	/**
	 * Retrieve the unique id for this component
	 * 
	 * @return the component id
	 */
	public abstract String getComponentId();

	/**
	 * Retrieve the module vendor
	 * 
	 * @return the module vendor
	 */
	public abstract String getVendor();

	/**
	 * Retrieve the module version
	 * 
	 * @return the module version
	 */
	public abstract String getVersion();
}
