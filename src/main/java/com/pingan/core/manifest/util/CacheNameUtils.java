package com.pingan.core.manifest.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names for cache folders and files, made from texts.
 */
public final class CacheNameUtils {
	private CacheNameUtils() {
	}

	/** MD5 of the text (UTF-8) as lower-case hex. */
	public static String md5(String text) {
		try {
			byte[] out = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(out.length * 2);
			for (byte b : out) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A folder name for the text. */
	public static String hash(String text) {
		return md5(text);
	}
}
