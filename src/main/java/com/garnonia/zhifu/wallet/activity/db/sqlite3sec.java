package com.garnonia.zhifu.wallet.activity.db;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wallet's field cipher that the cashier page calls ("encry"): text is encrypted with
 * AES-128-CBC/PKCS5, the key being MD5(key) and the IV MD5(salt + nonce); the result is Base64 on
 * one line.
 */
public final class sqlite3sec {
	private sqlite3sec() {
	}

	public static String Encry(String text, String key, String salt, String nonce) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] k = md5.digest(key.getBytes("UTF-8"));
		byte[] iv = md5.digest((salt + nonce).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
