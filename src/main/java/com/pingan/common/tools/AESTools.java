package com.pingan.common.tools;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5) with a key given as text: the key and the data are taken as UTF-8, the
 * result is Base64.
 */
public final class AESTools {
	private AESTools() {
	}

	public static String encryptWithUTF8(String data, String key) throws UnsupportedEncodingException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return Base64Util.encode(cipher.doFinal(data.getBytes("UTF-8")));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
