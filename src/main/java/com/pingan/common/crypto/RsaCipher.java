/*
 * RSA helpers that work on text. encryptString turns a UTF-8 string into block-wise RSA ciphertext
 * and renders it as text with ManifestCacheManager.encodeBufferToString. encryptFromAsset takes
 * its public key from a certificate asset through CertificateCipher. decryptString goes the other
 * way with a Base64 PKCS#8 private key parsed by loadPrivateKey. The String-returning entry points
 * swallow failures and return an empty string.
 */
package com.pingan.common.crypto;

import android.content.Context;

import com.pingan.common.tools.Base64Util;
import com.pingan.common.tools.Logger2;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class RsaCipher {

	public static String encryptString(Key publicKey, String srcString) throws Exception {
		byte[] sendBytes = RsaCipher.encryptBlocks(publicKey, srcString.getBytes("UTF-8"));
		ManifestCacheManager cacheManager = new ManifestCacheManager();
		return cacheManager.encodeBufferToString(sendBytes);
	}

	/**
	 * "RSA" with no mode or padding takes the provider's defaults. For example, with a reported
	 * blockSize of 117 and outputSize of 128, 300 input bytes make 3 blocks of 117, 117 and 66
	 * bytes, written at offsets 0, 128 and 256 of a 384-byte result. Empty input yields an empty
	 * array.
	 */
	public static byte[] encryptBlocks(Key publicKey, byte[] srcData) throws Exception {
			try {
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			int blockSize = cipher.getBlockSize();
			Logger2.error("blockSize:" + blockSize);
			int outputSize = cipher.getOutputSize(srcData.length);
			Logger2.error("outputSize:" + outputSize);
			// blockSize must be positive here, because a zero makes this modulo throw
			// ArithmeticException, which the catch rethrows as a plain Exception.
			int leavedSize = srcData.length % blockSize;
			int blocksSize = leavedSize != 0 ? srcData.length / blockSize + 1
					: srcData.length / blockSize;
			byte[] raw = new byte[outputSize * blocksSize];
			int i = 0;
			while ((srcData.length - i * blockSize) > 0) {
				if ((srcData.length - i * blockSize) > blockSize) {
					cipher.doFinal(srcData, i * blockSize, blockSize, raw, i * outputSize);
				} else {
					cipher.doFinal(srcData, i * blockSize, srcData.length - i * blockSize, raw, i * outputSize);
				}
				i++;
			}
			return raw;
			} catch (Exception e) {
				// Only the message survives; the original exception type and its cause are
				// dropped.
				throw new Exception(e.getMessage());
			}
	}
	
	public static String encryptFromAsset(String certPath, String plainData, Context mContext){
		Logger2.error("encrypted before tring");

		String encryptedData = "";
		try {
			encryptedData = CertificateCipher.encryptWithAssetCert(certPath,plainData, mContext);			
		} catch (Exception e) {
			e.printStackTrace();
		}			
		Logger2.error("encrypted behand string:" + encryptedData);
		
		return encryptedData;
		
	}
	public static String decryptString(String encryptedData,String privateKey) {
		String decryptedData = "";
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, loadPrivateKey(privateKey));
			// The whole decoded input goes through one doFinal, and new String decodes with the
			// platform default charset. Any exception leaves the result as "".
			byte[] decryptByte = cipher.doFinal(Base64Util.decode(encryptedData));
			decryptedData = new String(decryptByte);

		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			
		}

		return decryptedData;
	}
	
	public static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
	
		/* PKCS8EncodedKeySpec主要用于生成PKCS8标准的私钥参数，PKCS8为私钥指定一个标准格式 */
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Util.decode(privateKeyStr));
	
		/* KeyFactory用于转换密钥，它是一个双向的转换过程 */

		KeyFactory keyfac = KeyFactory.getInstance("RSA");
	
	return keyfac.generatePrivate(keySpec);

	}

}
