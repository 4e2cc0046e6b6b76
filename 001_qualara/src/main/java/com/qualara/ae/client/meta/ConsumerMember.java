package com.qualara.ae.client.meta;

import java.util.Collections;

/**
 * A principal in a consumer with one role; an update also names the role it had before.
 */
public class ConsumerMember extends Principal {

	private final String role;
	private String oldRole;

	public ConsumerMember(String name, PrincipalKind kind, String role) {
		// A null role gives the principal no roles; otherwise its only role is this one.
		super(name, kind, role == null ? Collections.<String>emptyList() : Collections.singletonList(role));
		this.role = role;
	}

	public String getRole() {
		return role;
	}

	public String getOldRole() {
		return oldRole;
	}

	public void setOldRole(String oldRole) {
		this.oldRole = oldRole;
	}
}
