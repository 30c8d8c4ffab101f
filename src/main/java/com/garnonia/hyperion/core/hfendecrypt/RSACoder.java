package com.garnonia.hyperion.core.hfendecrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with an X.509 public key and signatures with a PKCS#8 private key (Base64 text).
 */
public final class RSACoder {
	private RSACoder() {
	}

	public static byte[] encodeByPublicKey(byte[] data, byte[] publicKey, String transformation) throws Exception {
		Cipher cipher;
		try {
			cipher = Cipher.getInstance(transformation);
		} catch (NoSuchAlgorithmException e) {
			// providers without the "None" mode name it ECB; for RSA the two are the same
			cipher = Cipher.getInstance(transformation.replace("/None/", "/ECB/"));
		}
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
		return cipher.doFinal(data);
	}

	/** Signs data (in charset) and answers the signature as Base64 on one line. */
	public static String sign(String data, String privateKey, String charset, String provider, String algorithm)
			throws Exception {
		Signature signature = Security.getProvider(provider) != null
				? Signature.getInstance(algorithm, provider) : Signature.getInstance(algorithm);
		signature.initSign(KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP))));
		signature.update(data.getBytes(charset));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
