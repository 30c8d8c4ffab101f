/*
 * Null-safe emptiness check that AbstractCipher uses to decide whether mode and padding join the
 * transformation.
 */
package com.pingan.common.encrypt.cipher;

public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}
}
