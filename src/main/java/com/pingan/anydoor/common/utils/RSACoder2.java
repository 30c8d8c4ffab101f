/*
 * Encrypts a short string with RSA using a public modulus read as hex from ADConfigManager and a
 * fixed hex exponent, returning upper-case hex. The padding comes from RsaCoder, while
 * buildPaddedBlock here builds a block of the same layout.
 */
package com.pingan.anydoor.common.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.db.AnydoorDatabase.RsaCoder;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class RSACoder2 { 
	private static final String TAG = "RSACoder";
	private static int levelOne = 1;
	private static int levelTwo = 2;
	private static int levelThree = 3;

	/** 指数 */
	private static final String PUBLIC_EXPONENT = "10001";

	/**
	 * 构建padded数据块
	 * 
	 * @param strSource 要扩展的内容
	 * 
	 * @param intPaddedLength 扩展后的块长度
	 * 
	 * @return 扩展后的块
	 */
	@SuppressLint("TrulyRandom")
	private static BigInteger buildPaddedBlock(String strSource, int intPaddedLength) {
		// The block needs two length digits plus the text, so an 8-byte block fits at most 6
		// characters; sources of 100 or more characters are refused as well.
		if (intPaddedLength < (strSource.length() + 2)) {
			HFLogger.e(TAG, "密码太长!");
			return null;
		} else {

			byte[] abyte1 = new byte[intPaddedLength];

			int intSourceLength = strSource.length();

			if (intSourceLength < 100) {// 密码小于100字节，取两位作密码长度
				// Bytes 0 and 1 hold the length as two ASCII digits, e.g. "abc" gives '0','3';
				// since the first byte is an ASCII digit, the BigInteger is positive.
				abyte1[0] = (byte) (intSourceLength / 10 + 48);
				abyte1[1] = (byte) (intSourceLength % 10 + 48);
				int c = 2;

				for (int aint1 = 0; aint1 < intSourceLength && intPaddedLength > 0; ++aint1) {
					// Each character is cut to its low 8 bits.
					abyte1[c] = (byte) strSource.codePointAt(aint1);
					c++;
				}
				HFLogger.e(TAG, "___" + (intPaddedLength - c));
				SecureRandom random = new SecureRandom();
				byte[] secure = new byte[intPaddedLength - c];
				// 剩余部分用非零随机字节填充
				for (; c < intPaddedLength; c++) {
					secure[0] = 0;
					while (0 == secure[0]) {
						random.nextBytes(secure);
					}
					abyte1[c] = secure[0];
				}
				return new BigInteger(abyte1);
			} else {
				HFLogger.e(TAG, "密码太长!");
				return null;
			}
		}
	}

	private static String encryptViaPadding(String plainText) {
		return RsaCoder.encrypt2(plainText);
	}

	/**
	 * 公钥加密
	 * 
	 * @param plainText
	 * 
	 * @return 加密后的结果
	 */
	@SuppressLint("DefaultLocale") public static String encryptWithPublicKey(String plainText) {
		String key = null;
		key = ADConfigManager.getInstance().getConfig(
				"KEY_PUBLICKEY_TXT");
		// The config must hold the modulus as hex. Without it nothing is encrypted and null is
		// returned.
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		BigInteger publicKeyMudulus = new BigInteger(key , 16);
		BigInteger publicExponent = new BigInteger(PUBLIC_EXPONENT, 16);
		// (bitLength + 7) >> 3 rounds the modulus size up to whole bytes, e.g. 1024 bits give 128
		// bytes.
		BigInteger paddedData = RsaCoder.buildPaddedBigInteger(plainText,
				(publicKeyMudulus.bitLength() + 7) >> 3);

		if (null == paddedData) {
			return null;
		} else {
			BigInteger cipherText = paddedData.modPow(publicExponent,
					publicKeyMudulus);
			if (null == cipherText) {
				return null;
			} else {
				String strCipherText = cipherText.toString(16).toUpperCase();
				// Left-pads the hex with zeros to 256 characters, i.e. 128 bytes; longer text
				// makes len negative and is returned unchanged.
				int len = 256 - strCipherText.length();
				for (int i = 0; i < len; i++) {
					strCipherText = "0" + strCipherText;
				}
				return strCipherText;
			}

		}
	}
}
