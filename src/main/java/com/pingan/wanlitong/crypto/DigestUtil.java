package com.pingan.wanlitong.crypto;

import com.pingan.common.encrypt.Sha1Encryptor;

/**
 * Digest of request signatures: SHA-1, in hex.
 */
public class DigestUtil {

	public static String digest(String text) {
		return Sha1Encryptor.encrypt(text);
	}
}
