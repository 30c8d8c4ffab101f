package com.bw.wftapi.common;

import java.util.Arrays;
import java.util.List;

/**
 * The operators' WiFi networks, by SSID, with the type number the logout sends.
 */
public enum SsidType {
	CMCC(1), ChinaNet(2), ChinaUnicom(3);

	private final int value;

	SsidType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static List<SsidType> list() {
		return Arrays.asList(values());
	}
}
