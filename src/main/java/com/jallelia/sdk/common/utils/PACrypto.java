package com.jallelia.sdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the tokens the cashier keeps on the device: AES-128-CBC with the MD5 of a password as
 * key and a random IV in front of the result.
 */
public class PACrypto {
	private static final SecureRandom RANDOM = new SecureRandom();

	public byte[] encrypt(String text, String password) {
		try {
			byte[] iv = new byte[16];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(password), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(iv, iv.length + body.length);
			System.arraycopy(body, 0, out, iv.length, body.length);
			return out;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text, or null when the bytes don't decrypt with this password. */
	public String decrypt(byte[] data, String password) {
		if (data == null || data.length < 32) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key(password), new IvParameterSpec(data, 0, 16));
			return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private static SecretKeySpec key(String password) throws GeneralSecurityException {
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "AES");
	}
}
