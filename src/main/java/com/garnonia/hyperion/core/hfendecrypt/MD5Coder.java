package com.garnonia.hyperion.core.hfendecrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (UTF-8), as lower-case hex.
 */
public final class MD5Coder {
	private MD5Coder() {
	}

	public static String encodeToString(String source) {
		try {
			return SHACoder.hex(MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
