package com.jallelia.sdk.common.model;

/**
 * A loading message of the cashier and how long (ms) it stays; 0 until it is dismissed.
 */
public class PALoadingInfo {
	public final String message;
	public final long time;

	public PALoadingInfo(String message, long time) {
		this.message = message;
		this.time = time;
	}
}
