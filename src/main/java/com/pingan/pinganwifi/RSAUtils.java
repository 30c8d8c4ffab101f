package com.pingan.pinganwifi;

import android.util.Base64;

import com.pingan.wifi.ConfigReader;
import com.pingan.wifi.Logger2;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request parameters for the WiFi server with its RSA public key, which comes from the
 * build settings (config.properties "rsa_public_key", Base64 X.509). Long text is encrypted in
 * blocks and the result is Base64; on failure the result is null.
 */
public final class RSAUtils {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/** 随机字母数字串 */
	public static String nonce(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	public static String encrypt(String text) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(ConfigReader.get("rsa_public_key"), Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] data = text.getBytes("UTF-8");
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			for (int i = 0; i < data.length; i += 117) {
				out.write(cipher.doFinal(data, i, Math.min(117, data.length - i)));
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			Logger2.logException(e);
			return null;
		}
	}
}
