package com.pingan.wanlitong.crypto;

import com.pingan.common.encrypt.MD5Encryptor;

import java.nio.charset.Charset;

/**
 * MD5 (in hex) of signatures and names, and the UTF-8 bytes of text to encrypt.
 */
public class CryptoUtils {

	public static String encode(String text) {
		return MD5Encryptor.encrypt(text);
	}

	public static String encrypt(String text) {
		return MD5Encryptor.encrypt(text);
	}

	/** A name safe for a file: the MD5 of the name. */
	public static String encodeName(String name) {
		return MD5Encryptor.encrypt(name);
	}

	public static byte[] getBytes(String text) {
		return text.getBytes(Charset.forName("UTF-8"));
	}
}
