package com.jallelia.sdk.common.utils;

/**
 * Constants of the pay SDK.
 */
public final class PAConstants {
	/** File, in the app's files, that keeps the device id made on first use. */
	public static final String DEVICE_ID_FILE = "pa_udid";

	private PAConstants() {
	}
}
