// Stand-in for the server host's authenticated user (com.qualara.ae.security.User): the name the
// host authenticated a request under.
package com.qualara.ae.security;

public class User {

	private final String name;

	public User(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
