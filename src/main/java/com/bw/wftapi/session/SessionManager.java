package com.bw.wftapi.session;

/**
 * The portal session of this device: whether it is logged in, and its data.
 */
public final class SessionManager {
	private static volatile boolean online;
	private static volatile String logoutUrl;

	private SessionManager() {
	}

	public static void start(String url) {
		online = true;
		logoutUrl = url;
	}

	public static boolean isOnline() {
		return online;
	}

	public static String getLogoutUrl() {
		return logoutUrl;
	}

	/** Marks the session as ended. */
	public static void reset() {
		online = false;
	}

	/** Forgets the session's data. */
	public static void clear() {
		logoutUrl = null;
	}
}
