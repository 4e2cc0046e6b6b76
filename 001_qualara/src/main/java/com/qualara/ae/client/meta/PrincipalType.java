package com.qualara.ae.client.meta;

/**
 * The principal type defines the rights of a principal to access a project or an object within 
 * a project
 *
 */
public enum PrincipalType {
   
    /**
     * Read and write access 
     */
	PARTICIPANT,
    
    /**
     * Read-only access
     */
	VIEWER
}
