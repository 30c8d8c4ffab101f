/*
 * Symmetric encryption and decryption: each call checks its input, gets a new Cipher from
 * AbstractCipher.getCipher, initialises it with a SecretKeySpec built from the raw key bytes, and
 * runs a single doFinal over the whole array. The overloads with an AlgorithmParameterSpec pass it
 * to init, which decrypting in CBC, CFB or OFB mode needs, since the IV must match the one used to
 * encrypt. Provider errors, from an unknown transformation to a wrong key length, are rethrown as
 * EncryptException, while null or empty data or key throws NullPointerException directly.
 */
package com.pingan.common.encrypt.cipher;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCipher extends AbstractCipher {

	
	/**
	 * Null mode and padding make getCipher use the bare algorithm name, so the provider's default
	 * mode and padding apply.
	 */
	public SymmetricCipher(String algorithm) throws EncryptException{
		this(algorithm, null, null);
	}

	public SymmetricCipher(String algorithm, String mode, String padding)
			throws EncryptException {

		this.algorithm = algorithm;

		this.mode = mode;
		this.padding = padding;
	}

	public byte[] encrypt(byte[] raw, byte[] bKey) throws EncryptException {
		
		return doFinal(Cipher.ENCRYPT_MODE, raw, bKey);
	}

	public byte[] encrypt(byte[] raw, byte[] bKey, AlgorithmParameterSpec algParamSpec) throws EncryptException {
		
		return doFinal(Cipher.ENCRYPT_MODE, raw, bKey, algParamSpec);
	}
	
	public byte[] decrypt(byte[] bytes, byte[] bKey) throws EncryptException {
		return doFinal(Cipher.DECRYPT_MODE, bytes, bKey);
	}
	
	public byte[] decrypt(byte[] bytes, byte[] bKey, AlgorithmParameterSpec algParamSpec) throws EncryptException {
		return doFinal(Cipher.DECRYPT_MODE, bytes, bKey, algParamSpec);
	}

	/**
	 * @param bytes
	 *            要加密或解密的数据
	 * @param bKey
	 *            密码
	 */
	protected byte[] doFinal(int cipherMode, byte[] bytes, byte[] bKey) throws EncryptException {

		// Zero-length data is rejected as well as null, so callers must handle empty messages
		// themselves.
		if (bytes == null || bKey == null || bytes.length == 0 || bKey.length == 0) {

			throw new NullPointerException("input is null.");
		}

		try {

			Cipher encryptCipher = getCipher();
			// With no parameter spec, any IV the provider picks while encrypting is not returned,
			// so use the overload with an IvParameterSpec for feedback modes.
			encryptCipher.init(cipherMode, generateKey(bKey));

			return encryptCipher.doFinal(bytes);

		} catch (Exception e) {
			throw new EncryptException(e);
		}
	}
	
	/**
	 * @param bytes
	 *            要加密或解密的数据
	 * @param bKey
	 *            秘钥(密码)
	 * @param algParamSpec
	 *            初始向量
	 */
	protected byte[] doFinal(int cipherMode, byte[] bytes, byte[] bKey, AlgorithmParameterSpec algParamSpec) throws EncryptException {

		if (bytes == null || bKey == null || bytes.length == 0 || bKey.length == 0) {

			throw new NullPointerException("input is null.");
		}

		try {

			Cipher encryptCipher = getCipher();
			encryptCipher.init(cipherMode, generateKey(bKey), algParamSpec);

			return encryptCipher.doFinal(bytes);

		} catch (Exception e) {
			throw new EncryptException(e);
		}
	}

	/**
	 * 获得密钥
	 */
	protected Key generateKey(byte[] bKey) throws InvalidKeySpecException {
		if (bKey == null || bKey.length == 0) {
			throw new NullPointerException("input key bytes is null.");
		}

		// The key length must suit the algorithm, for example 16, 24 or 32 bytes for AES; a wrong
		// length fails at init inside doFinal, not here.
		return new SecretKeySpec(bKey, this.algorithm);
	}
}
