package com.qualara.ae.client.meta;

/**
 * 
 * The Principal Kind is used to identify sets of Principals that are sharing a Project.
 *
 */

public enum PrincipalKind {

    /**
     * Names a single user.
     */
    USER, // A User Principal

    GROUP // A Group Principal assigns privilege to all users in the group
	
}
