/*
 * Signs and verifies byte arrays with java.security.Signature, turning encoded key bytes into key
 * objects through a KeyFactory created once per instance for the same algorithm name. sign expects
 * a PKCS#8 private key and verify expects an X.509 public key. Each call builds a new Signature,
 * so instances keep no per-call state. Any failure inside sign or verify, including the
 * NullPointerException for an empty key, is rethrown as EncryptException.
 */
package com.pingan.common.encrypt.cipher;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SignCipher {
	private String algorithm;

	private KeyFactory keyfactory;

	/**
	 * Fails at construction with EncryptException if no KeyFactory exists for the algorithm name.
	 */
	public SignCipher(String algorithm) throws EncryptException {

		this.algorithm = algorithm;

		try {

			this.keyfactory = KeyFactory.getInstance(algorithm);

		} catch (Exception e) {
			throw new EncryptException(e);
		}
	}

	public byte[] sign(byte[] bytes, byte[] bKey) throws EncryptException {

		try {

			Signature sign = Signature.getInstance(this.algorithm);
			
			sign.initSign(generatePrivateKey(bKey));
			sign.update(bytes);

			return sign.sign();

		} catch (Exception e) {
			throw new EncryptException(e);
		}

	}

	public boolean verify(byte[] bytes, byte[] signature, byte[] bKey) throws EncryptException {

		try {
			Signature sign = Signature.getInstance(this.algorithm);
			sign.initVerify(generatePublicKey(bKey));
			sign.update(bytes);

			// A mismatched signature returns false; a malformed one may throw, which surfaces as
			// EncryptException.
			return sign.verify(signature);

		} catch (Exception e) {
			throw new EncryptException(e);
		}

	}

	/**
	 * 获得公钥
	 */
	protected PublicKey generatePublicKey(byte[] bKey) throws InvalidKeySpecException {
		if (bKey == null || bKey.length == 0) {
			throw new NullPointerException("input key bytes is null.");
		}

		X509EncodedKeySpec x509eks = new X509EncodedKeySpec(bKey);
		return this.keyfactory.generatePublic(x509eks);
	}

	/**
	 * 获得私钥
	 */
	protected PrivateKey generatePrivateKey(byte[] bKey) throws InvalidKeySpecException {
		if (bKey == null || bKey.length == 0) {
			throw new NullPointerException("input key bytes is null.");
		}

		PKCS8EncodedKeySpec pkcs8eks = new PKCS8EncodedKeySpec(bKey);
		return this.keyfactory.generatePrivate(pkcs8eks);
	}
}
