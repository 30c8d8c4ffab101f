package com.jallelia.sdk.common.utils;

/**
 * The cashier's login session (the cookie domain and path of the last login), null when logged out.
 */
public final class PASession {
	public static String session;

	private PASession() {
	}
}
