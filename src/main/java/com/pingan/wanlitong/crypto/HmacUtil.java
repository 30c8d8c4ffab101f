/*
 * Computes an HMAC-SHA1 over a string with a string key, both encoded as UTF-8, and returns the
 * raw MAC bytes. hmacSha1 only fixes the algorithm name and delegates to hmac. hmac logs security
 * errors and returns null, so callers must check the result.
 */
package com.pingan.wanlitong.crypto;

import com.pingan.common.tools.Logger2;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC 加密算法
 *
 */
public class HmacUtil {
	public static byte[] hmacSha1(String value, String key) throws IOException {
		return hmac(value, key, "HmacSHA1");
	}

	private static byte[] hmac(String data, String key, String method)
			throws IOException {
		byte[] bytes = null;
		try {
			SecretKey secretKey = new SecretKeySpec(key.getBytes("UTF-8"),
					method);
			Mac mac = Mac.getInstance(secretKey.getAlgorithm());
			mac.init(secretKey);
			bytes = mac.doFinal(data.getBytes("UTF-8"));
		} catch (GeneralSecurityException gse) {
			Logger2.error(gse.toString());
		}
		return bytes;
	}
}
