package com.qualara.ae.client.meta;

/**
 * A role as the security calls create, read and update it.
 */
public class RoleInfo {
}
