package com.bw.wftapi.connect;

/**
 * User name and password of a portal login.
 */
public class Credentials {
	private final String username;
	private final String password;

	public Credentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
