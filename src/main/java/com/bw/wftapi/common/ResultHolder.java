package com.bw.wftapi.common;

/**
 * The portal's last reply message (shown to the user after a login).
 */
public final class ResultHolder {
	public static String replyMessage;

	private ResultHolder() {
	}
}
