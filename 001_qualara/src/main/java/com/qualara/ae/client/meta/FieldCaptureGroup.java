package com.qualara.ae.client.meta;

/**
 * Represents a capture group. 
 */
public class FieldCaptureGroup {
	private String name;
	private String regex;
	private Boolean global;

	/**
	 * global is left null, so it stays distinct from an explicit false.
	 */
	public FieldCaptureGroup(String name, String regex) {
		this(name, regex, null);
	}
	public FieldCaptureGroup(String name, String regex, Boolean global) {
		this.name = name;
		this.regex = regex;
		this.global = global;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the regex
	 */
	public String getRegex() {
		return regex;
	}
	
	/**
	 * @return the global
	 */
	public Boolean getGlobal() {
		return global;
	}

}
