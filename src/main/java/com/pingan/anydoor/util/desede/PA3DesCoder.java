/*
 * Wraps Triple-DES so callers can turn UTF-8 text into ciphertext and back. decryptThreeDESECB
 * does the work itself with the platform DESede cipher in ECB mode with PKCS5 padding, and it lets
 * any failure reach the caller. encrypt and decrypt pass the bytes to DESedeCoder and convert them
 * through Hex. On empty input, or after logging any exception, they return null. No state is
 * shared between calls.
 */
package com.pingan.anydoor.util.desede;

import android.text.TextUtils;

import com.pingan.anydoor.util.AnydoorLog;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3des加密解密工具
 */

public abstract class PA3DesCoder {

	static final String TAG = PA3DesCoder.class.getSimpleName();

	/**
	 * 加密密钥
	 */
	static final String KEY_FOR_PWD = "3DES-KEY-PLACEHOLDER";
	
	/**
	 * The key is the UTF-8 bytes of key; DESedeKeySpec needs at least 24 bytes and uses only the
	 * first 24, so a shorter key throws InvalidKeyException before anything is decrypted.
	 */
	public static String decryptThreeDESECB(byte[] src, String key)
			throws Exception {
		// --通过24位密钥的key，产生密钥的对象
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("utf-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("DESede");
		SecretKey securekey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher
				.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, securekey);  
		// doFinal removes the PKCS5 padding; a wrong key or an input length that is not a multiple
		// of 8 throws to the caller.
		byte[] retByte = cipher.doFinal(src);
		String retStr = new String(retByte, "utf-8");
		return retStr;
	}

	/**
	 * 3Des 加密 密钥和待加密字符串按照指定格式成功加密以后返回字符串
	 * @param data 待加密字符串
	 * @param key 密钥
	 * @return 十六进制密文，失败或data为空时返回null
	 */
	public static String encrypt(String data,
					String key) {
		String encryedStr = null;
		if(TextUtils.isEmpty(data))
			return encryedStr;
		try {
			// The data is encoded as UTF-8 but the key with the platform default charset, and
			// decrypt derives its key bytes the same way, so the two stay paired.
			byte[] re = DESedeCoder.encrypt(data.getBytes("utf-8"), key.getBytes());
			encryedStr = Hex.bytesToHexString(re);
		} catch (UnsupportedEncodingException e) {
			AnydoorLog.i("EXP", e.getMessage());
			AnydoorLog.e(TAG, e.getMessage());
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
			AnydoorLog.e(TAG, e.getMessage());
		}
		return encryedStr;
	}
	
	/**
	 * 3Des 解密
	 * @param src 十六进制密文
	 * @param key 密钥
	 * @return 明文，失败或src为空时返回null
	 * */
	public static String decrypt(
			String src, String key) {
		String decryedStr = null;
		if(TextUtils.isEmpty(src))
			return decryedStr;
		try {
			byte[] re = DESedeCoder.decrypt(
							Hex.hexStringToBytes(src),
							key.getBytes());
			decryedStr = new String(re, "utf-8");
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
			AnydoorLog.e(TAG, e.getMessage());
		}
		return decryedStr;
	}
}
