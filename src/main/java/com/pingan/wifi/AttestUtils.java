/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64. Any exception, including a null text or key, is logged as a warning and
 * gives null.
 */
package com.pingan.wifi;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** 与后台之间的AES加解密, 密文为Base64; key取其UTF-8字节的前16个(不足补0). 失败返回null */
public final class AttestUtils {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// copyOf makes an AES-128 key: a 20-byte key keeps its first 16 bytes, and a 5-byte key
		// gets 11 zero bytes appended.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		return cipher;
	}

	public static String encrypt(String text, String key) {
		try {
			// NO_WRAP keeps the output on one line.
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			WifiLogger.logWarnThrowable("encrypt error", e);
			return null;
		}
	}

	public static String decrypt(String text, String key) {
		try {
			// Base64.DEFAULT also accepts input that contains line breaks.
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			WifiLogger.logWarnThrowable("decrypt error", e);
			return null;
		}
	}
}
