package com.pingan.common.encrypt;

import android.content.Context;

import com.pingan.common.crypto.RsaCipher;

/**
 * Encrypts with the public key of a certificate in assets (the login password); the name is the
 * callers'. The work is RsaCipher's.
 */
public final class RSA {
	private RSA() {
	}

	public static String decrypt(String certPath, String plainData, Context context) {
		return RsaCipher.encryptFromAsset(certPath, plainData, context);
	}
}
