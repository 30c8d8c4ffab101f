/*
 * Static wrappers that forward to a CipherAlgorithm or SignCipher and add text encodings.
 * encryptTo16 and encryptTo64 encode the ciphertext with EncodeUtil, and decryptFrom16 and
 * decryptFrom64 decode the input string before decrypting, so each pair must use the same encoding
 * and key. Exceptions from the cipher pass through these wrappers unchanged. The single-argument
 * encrypt(String) is a separate path: it RSA-encrypts a string with the public key from
 * SecurityManager and returns Base64 text, or an empty string for empty input and for the
 * exceptions it catches.
 */
package com.pingan.common.encrypt.cipher;

import android.text.TextUtils;

import com.pingan.common.tools.LogsPrinter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.spec.AlgorithmParameterSpec;

public class EncryptUtil {

	/**
	 * A null cipher gives a NullPointerException; the key bytes must be in the form the cipher
	 * expects, for example raw secret key bytes for SymmetricCipher.
	 */
	public static byte[] encrypt(CipherAlgorithm cipher, byte[] sbyte, byte[] kbyte) throws EncryptException {

		return cipher.encrypt(sbyte, kbyte);

	}
	
	public static byte[] encrypt(CipherAlgorithm cipher,byte[] sbyte, byte[] kbyte, AlgorithmParameterSpec algParamSpec)throws EncryptException{
		return cipher.encrypt(sbyte, kbyte, algParamSpec);
	}

	/**
	 * 16进制加密字符串
	 */
	public static String encryptTo16(CipherAlgorithm cipher, byte[] sbyte, byte[] kbyte) throws EncryptException {
		byte[] ebytes = cipher.encrypt(sbyte, kbyte);

		return EncodeUtil.binary2Hex(ebytes);

	}
	
	/**
	 * 16进制加密字符串
	 */
	public static String encryptTo16(CipherAlgorithm cipher, byte[] sbyte, byte[] kbyte, AlgorithmParameterSpec algParamSpec) throws EncryptException {
		byte[] ebytes = cipher.encrypt(sbyte, kbyte, algParamSpec);

		return EncodeUtil.binary2Hex(ebytes);

	}

	/**
	 * Base64加密字符串
	 */
	public static String encryptTo64(CipherAlgorithm cipher, byte[] sbyte, byte[] kbyte) throws EncryptException {

		byte[] encbytes = cipher.encrypt(sbyte, kbyte);

		return EncodeUtil.encodeBase64(encbytes);

	}
	
	/**
	 * Base64加密字符串
	 */
	public static String encryptTo64(CipherAlgorithm cipher, byte[] sbyte, byte[] kbyte, AlgorithmParameterSpec algParamSpec) throws EncryptException {

		byte[] encbytes = cipher.encrypt(sbyte, kbyte, algParamSpec);

		return EncodeUtil.encodeBase64(encbytes);

	}

	public static byte[] decrypt(CipherAlgorithm cipher, 
			byte[] bytes, byte[] kbyte) throws EncryptException {
		return cipher.decrypt(bytes, kbyte);

	}
	
	public static byte[] decrypt(CipherAlgorithm cipher, 
			byte[] bytes, byte[] kbyte, AlgorithmParameterSpec algParamSpec) throws EncryptException {
		return cipher.decrypt(bytes, kbyte, algParamSpec);

	}
	
	public static byte[] decryptFrom16(CipherAlgorithm cipher, 
			String sSrc, byte[] kbyte) throws EncryptException {
		
		// The input must be the hex form produced by encryptTo16 with the same cipher and key.
		return cipher.decrypt(EncodeUtil.hex2Binary(sSrc), kbyte);

	}
	
	/**
	 * 16进制解密
	 * @param sSrc 被解密串
	 * @param kbyte 密码
	 */
	public static byte[] decryptFrom16(CipherAlgorithm cipher, 
			String sSrc, byte[] kbyte, AlgorithmParameterSpec algParamSpec) throws EncryptException {
		
		return cipher.decrypt(EncodeUtil.hex2Binary(sSrc), kbyte, algParamSpec);

	}

	/**
	 * Base64解密
	 * @param sSrc  被解密串
	 * @param kbyte 密码
	 */
	public static byte[] decryptFrom64(CipherAlgorithm cipher, 
			String sSrc, byte[] kbyte) throws EncryptException {
		
		return cipher.decrypt(EncodeUtil.decodeBase64(sSrc), kbyte);

	}
	
	/**
	 * Base64解密
	 * @param sSrc 被解密的串
	 * @param kbyte 密码
	 */
	public static byte[] decryptFrom64(CipherAlgorithm cipher, 
			String sSrc, byte[] kbyte, AlgorithmParameterSpec algParamSpec) throws EncryptException {
		
		return cipher.decrypt(EncodeUtil.decodeBase64(sSrc), kbyte, algParamSpec);

	}

	// ********************************Signature
	// Methods********************************

	public static byte[] sign(SignCipher sign, byte[] bytes, byte[] kbyte) throws EncryptException {
		// kbyte must be a PKCS#8 encoded private key, as parsed by SignCipher.generatePrivateKey.
		return sign.sign(bytes, kbyte);
	}

	public static boolean verify(SignCipher sign, byte[] bytes, byte[] signature, byte[] kbyte) throws EncryptException {
		// kbyte must be the X.509 encoded public key matching the signing key; returns false on a
		// signature mismatch and throws EncryptException when, for example, the key cannot be
		// parsed.
		return sign.verify(bytes, signature, kbyte);
	}


	/**
	 * 使用RSA公钥加密字符串，返回Base64结果
	 */
	public static String encrypt(String encryptString) {
		String key = "";
		// Null or empty input skips encryption and returns the empty string.
		if (!TextUtils.isEmpty(encryptString)) {
			// getBytes() uses the platform default charset, which is UTF-8 on Android, so the
			// ciphertext covers the UTF-8 bytes.
			byte[] bmsg = encryptString.getBytes();
			byte[] encrypt = null;
			try {

				if (bmsg != null) {
					// Uses RSA/ECB/PKCS1Padding with the Base64-decoded public key; if getInstance
					// returned null, this call throws NullPointerException, and the catch below
					// turns that into the empty result.
					encrypt = encrypt(
							Ciphers.AsymmetricCiphers.RSA.getInstance(BlockCipherMode.ECB.name(), BlockCipherPaddingSchema.PKCS1.getPadding())
							, bmsg
							, EncodeUtil.decodeBase64(com.pingan.wanlitong.manager.SecurityManager.getSecurityRSAPublicKey())
					);
					LogsPrinter.debugError("encrypt: =====================================\n" + EncodeUtil.encodeBase64(encrypt));
					// URLEncoder.encode declares UnsupportedEncodingException, which is why that
					// exception is caught; the URL-encoded value is only logged.
					LogsPrinter.debugError("url encode: =====================================\n" + URLEncoder.encode(EncodeUtil.encodeBase64(encrypt), "UTF-8"));
				}

				// encrypt stays null if nothing was encrypted, so key keeps its empty default.
				if (encrypt != null) {
					key = EncodeUtil.encodeBase64(encrypt);
					LogsPrinter.debugError("result String:" + key);
				}
			} catch (EncryptException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}

		return key;
	}

}
