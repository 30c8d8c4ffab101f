package com.pingan.common.tools;

/**
 * StringUtils' phone and e-mail checks under the name that some screens use.
 */
public final class ValidateUtil {
	private ValidateUtil() {
	}

	public static boolean isPhoneNumber(String phone) {
		return StringUtils.isPhoneNumber(phone);
	}

	public static boolean isEmail(String email) {
		return StringUtils.isEmail(email);
	}
}
