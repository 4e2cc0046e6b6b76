/*
 * Holds a principal's name, kind and roles as final references. Equality and hashing use only name
 * and kind, so a ConsumerMember equals any Principal with the same name and kind, whatever its
 * roles.
 */
package com.qualara.ae.client.meta;

import java.util.Collections;
import java.util.Objects;

/**
 * A user or group with its roles. Two principals are equal when name and kind are.
 */
public class Principal {

	private final String name;
	private final PrincipalKind kind;
	private final Iterable<String> roles;

	public Principal(String name, PrincipalKind kind, Iterable<String> roles) {
		this.name = name;
		this.kind = kind;
		// A null roles argument becomes an empty list, so getRoles never returns null.
		this.roles = roles == null ? Collections.<String>emptyList() : roles;
	}

	public String getName() {
		return name;
	}

	public PrincipalKind getKind() {
		return kind;
	}

	public Iterable<String> getRoles() {
		return roles;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Principal)) {
			return false;
		}
		Principal other = (Principal) o;
		return Objects.equals(name, other.name) && kind == other.kind;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, kind);
	}
}
