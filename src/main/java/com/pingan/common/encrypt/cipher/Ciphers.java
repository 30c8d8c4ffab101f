/*
 * Names the supported algorithms as enums that hand out cipher objects and generate keys.
 * SymmetricCiphers builds SymmetricCipher instances, AsymmetricCiphers builds RSA instances and
 * Signatures builds SignCipher instances. Each getInstance catches EncryptException, logs it and
 * returns null, so callers must check the result. The generated key bytes are the encoded forms
 * that the encrypt, decrypt, sign and verify methods take as their key arguments. Key pairs come
 * back as a two-element array, with the private key first and the public key second.
 */
package com.pingan.common.encrypt.cipher;

import com.pingan.common.tools.LogsPrinter;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public interface Ciphers {
	public CipherAlgorithm getInstance();
	public CipherAlgorithm getInstance(String mode, String padding);

	/**
	 * Each constant's string is the JCA algorithm name used for the KeyGenerator lookup and handed
	 * to SymmetricCipher.
	 */
	public static enum SymmetricCiphers implements Ciphers {
		AES("AES"), 
		DES("DES"), 
		DESEDE("DESede"), 
		BlOWFISH("Blowfish"),
		;

		private String algorithm;

		private SymmetricCiphers(String algorithm) {
			this.algorithm = algorithm;
		}

		public CipherAlgorithm getInstance() {
			SymmetricCipher algorithm = null;
			try {

				// The constructor only stores the names, so an unknown algorithm, mode or padding
				// shows up later as an EncryptException from encrypt or decrypt, not here.
				algorithm = new SymmetricCipher(this.algorithm);

			} catch (EncryptException e) {
				LogsPrinter.debugError("security", String.format("【加密】SymetricCiphers：实例化Cipher[%s]出错", this.algorithm) + " :::" + e);
			}

			return algorithm;
		}

		public CipherAlgorithm getInstance(String mode, String padding) {
			SymmetricCipher algorithm = null;
			try {

				algorithm = new SymmetricCipher(this.algorithm, mode, padding);

			} catch (EncryptException e) {
				LogsPrinter.debugError("security", String.format("【加密】SymetricCiphers：实例化Cipher出错, with parameters: mode[%s], padding[%s]", mode,
						padding) + " :::" + e);
			}

			return algorithm;
		}

		public byte[] generateKey() {
			// 生成一个随机密钥（DES/DESede使用默认长度，其余为128位）
			KeyGenerator kgen = null;
			try {
				kgen = KeyGenerator.getInstance(this.algorithm);
				// DES and DESede keep the generator's default key size; AES and Blowfish are set
				// to 128 bits, giving a 16-byte key.
				if (this != DES && this != DESEDE) {
					kgen.init(128);
				}
			} catch (NoSuchAlgorithmException e) {
				LogsPrinter.debugError("security", "【加密】SymetricCiphers：生成密钥失败 for " + this.algorithm + " :::" + e);
				
				// Returns null when the algorithm is unavailable, so callers must check before
				// passing the key on.
				return null;
			}
			SecretKey secretKey = kgen.generateKey();
			// 返回基本编码格式的密钥，如果此密钥不支持编码，则返回 null。
			return secretKey.getEncoded();
		}

	}

	/**
	 * 非对称加密
	 */
	public static enum AsymmetricCiphers implements Ciphers {
		RSA("RSA");

		private String algorithm;

		private AsymmetricCiphers(String algorithm) {
			this.algorithm = algorithm;
		}

		public CipherAlgorithm getInstance() {
			RSA algorithm = null;
			try {

				algorithm = new RSA(this.algorithm);

			} catch (EncryptException e) {
				LogsPrinter.debugError("security", String.format("【加密】AsymmetricCiphers：实例化Cipher[%s]出错", this.algorithm) + " :::" + e);
			}

			return algorithm;
		}

		public CipherAlgorithm getInstance(String mode, String padding) {
			RSA algorithm = null;
			try {

				algorithm = new RSA(this.algorithm, mode, padding);

			} catch (EncryptException e) {
				LogsPrinter.debugError("security", String.format("【加密】AsymmetricCiphers：实例化Cipher出错, with parameters: mode[%s], padding[%s]", mode,
						padding) + " :::" + e);
			}

			return algorithm;
		}

		/**
		 * Returns {private, public}: the private key is PKCS#8 encoded and the public key X.509
		 * encoded, which is the form SignCipher parses. For example, keySize 2048 gives a 2048-bit
		 * RSA pair; an unsupported size makes initialize throw InvalidParameterException, which is
		 * not caught here.
		 */
		public byte[][] generateKeyPair(int keySize) {
			KeyPairGenerator keyPairGen = null;
			try {
				keyPairGen = KeyPairGenerator.getInstance(this.algorithm);
			} catch (NoSuchAlgorithmException e) {

				LogsPrinter.debugError("security", "【加密】AsymmetricCiphers：生成密钥对失败 for " + this.algorithm + " :::" + e);
				return null;
			}
			keyPairGen.initialize(keySize);
			KeyPair keyPair = keyPairGen.genKeyPair();

			PrivateKey privateKey = keyPair.getPrivate();
			PublicKey publicKey = keyPair.getPublic();

			return new byte[][] { privateKey.getEncoded(), publicKey.getEncoded() };
		}
	}

	public static enum Signatures {
		DSA("DSA"),
		SHA1_WITH_RSA("SHA1WithRSA");

		private String algorithm;

		private Signatures(String algorithm) {
			this.algorithm = algorithm;
		}

		public SignCipher getInstance() {
			SignCipher algorithm = null;
			try {
				algorithm = new SignCipher(this.algorithm);
			} catch (EncryptException e) {
				LogsPrinter.debugError("security", String.format("【加签】Signatures：实例化Cipher[%s]出错", this.algorithm) + " :::" + e);
			}
			return algorithm;
		}

		public byte[][] generateKeyPair(int keySize) {
			KeyPairGenerator keyPairGen = null;
			try {
				// SHA1WithRSA is a signature name, not a key algorithm, so its key pair is
				// generated as RSA; DSA uses its own name.
				keyPairGen = KeyPairGenerator.getInstance(this == SHA1_WITH_RSA ? "RSA" : this.algorithm);
			} catch (NoSuchAlgorithmException e) {

				LogsPrinter.debugError("security", "【加密】AsymmetricCiphers：生成密钥对失败 for " + this.algorithm + " :::" + e);
				return null;
			}
			keyPairGen.initialize(keySize);
			KeyPair keyPair = keyPairGen.genKeyPair();

			PrivateKey privateKey = keyPair.getPrivate();
			PublicKey publicKey = keyPair.getPublic();

			return new byte[][] { privateKey.getEncoded(), publicKey.getEncoded() };
		}
	}

}
