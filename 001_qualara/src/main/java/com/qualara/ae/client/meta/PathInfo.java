package com.qualara.ae.client.meta;

/**
 * A data file of a data source: its path and the input specification it is read with.
 */
public class PathInfo {

	private final String path;
	/**
	 * Not final, because withInputSpecification sets it after construction so calls can be
	 * chained.
	 */
	private String inputSpecification;

	public PathInfo(String path) {
		this.path = path;
	}

	/** Sets the input specification and returns this PathInfo. */
	public PathInfo withInputSpecification(String inputSpecification) {
		this.inputSpecification = inputSpecification;
		return this;
	}

	public String getPath() {
		return path;
	}
}
