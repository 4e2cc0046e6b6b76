package com.qualara.ae.client.meta;

/**
 * A project together with the kind of principal that asks for it.
 */
public class ProjectWithPrincipal {

	protected ProjectInfo pInfo;
	protected PrincipalType pType;

	/**
	 * Both protected fields start null, and this class sets neither.
	 */
	public ProjectWithPrincipal() {
	}
}
