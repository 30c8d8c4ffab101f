package com.bw.wftapi.supplier.impl;

/**
 * Message ids of the portal tasks.
 */
public final class Constant {
	/** The access point's data (a JSONObject with "logoutUrl") is known. */
	public static final int MSG_AP_INFO = 0x101;

	private Constant() {
	}
}
