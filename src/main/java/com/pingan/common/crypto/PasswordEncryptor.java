package com.pingan.common.crypto;

import android.content.Context;

/**
 * Encrypts a password with the public key of a certificate in assets (RsaCipher's work).
 */
public final class PasswordEncryptor {
	private PasswordEncryptor() {
	}

	public static String encrypt(String certPath, String password, Context context) {
		return RsaCipher.encryptFromAsset(certPath, password, context);
	}
}
