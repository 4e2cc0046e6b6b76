/*
 * A mutable ProjectWithPrincipal that sets the inherited project and principal type fields through
 * its constructor or setters.
 */
package com.qualara.ae.client.meta;

public class MutableProjectWithPrincipal extends ProjectWithPrincipal {
	public MutableProjectWithPrincipal() {
		super();
	}
	
	public MutableProjectWithPrincipal(ProjectInfo pInfo, PrincipalType pType) {
		this.pInfo = pInfo;
		this.pType = pType;
	}
	
	public void setProjectInfo(ProjectInfo pInfo) {
		this.pInfo = pInfo;
	}
	
	public void setPrincipalType(PrincipalType pType) {
		this.pType= pType;
	}
}
