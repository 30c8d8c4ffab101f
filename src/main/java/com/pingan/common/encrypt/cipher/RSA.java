package com.pingan.common.encrypt.cipher;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA as a CipherAlgorithm: encrypts with an X.509 public key, decrypts with a PKCS#8 private key.
 */
public class RSA extends AbstractCipher {

	public RSA(String algorithm) throws EncryptException {
		this(algorithm, null, null);
	}

	public RSA(String algorithm, String mode, String padding) throws EncryptException {
		this.algorithm = algorithm;
		this.mode = mode;
		this.padding = padding;
	}

	public byte[] encrypt(byte[] raw, byte[] bKey) throws EncryptException {
		return encrypt(raw, bKey, null);
	}

	public byte[] encrypt(byte[] raw, byte[] bKey, AlgorithmParameterSpec algParamSpec) throws EncryptException {
		try {
			return doFinal(Cipher.ENCRYPT_MODE, raw,
					KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(bKey)), algParamSpec);
		} catch (EncryptException e) {
			throw e;
		} catch (Exception e) {
			throw new EncryptException(e);
		}
	}

	public byte[] decrypt(byte[] bytes, byte[] bKey) throws EncryptException {
		return decrypt(bytes, bKey, null);
	}

	public byte[] decrypt(byte[] bytes, byte[] bKey, AlgorithmParameterSpec algParamSpec) throws EncryptException {
		try {
			return doFinal(Cipher.DECRYPT_MODE, bytes,
					KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(bKey)), algParamSpec);
		} catch (EncryptException e) {
			throw e;
		} catch (Exception e) {
			throw new EncryptException(e);
		}
	}

	private byte[] doFinal(int cipherMode, byte[] bytes, Key key, AlgorithmParameterSpec algParamSpec)
			throws EncryptException {
		try {
			Cipher cipher = getCipher();
			if (algParamSpec == null) {
				cipher.init(cipherMode, key);
			} else {
				cipher.init(cipherMode, key, algParamSpec);
			}
			return cipher.doFinal(bytes);
		} catch (Exception e) {
			throw new EncryptException(e);
		}
	}
}
