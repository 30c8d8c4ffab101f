package com.garnonia.hyperion.core.hfasynchttp.http;

/**
 * Base64 with android.util.Base64's flags (2 = NO_WRAP).
 */
public final class Base64 {
	private Base64() {
	}

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}

	public static String encodeToString(byte[] input, int flags) {
		return android.util.Base64.encodeToString(input, flags);
	}
}
