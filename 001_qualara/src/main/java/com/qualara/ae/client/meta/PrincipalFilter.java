package com.qualara.ae.client.meta;

/**
 * 
 * Used to identify a set of Project Principals 
 *
 */
public interface PrincipalFilter {

}
