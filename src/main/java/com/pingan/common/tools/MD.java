package com.pingan.common.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 数字摘要: one MessageDigest (MD5 or SHA-1) from MDFactory; results as lower-case hex.
 */
public class MD {
	private final MessageDigest digest;

	MD(MessageDigest digest) {
		this.digest = digest;
	}

	public String compute(String str) {
		try {
			byte[] out = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(out.length * 2);
			for (byte b : out) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String computeBySHA1(String str) {
		return compute(str);
	}
}
