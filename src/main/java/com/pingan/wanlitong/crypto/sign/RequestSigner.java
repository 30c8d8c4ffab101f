/*
 * Builds a request signature from string parameters and the key from WltNative.getServerSignKey.
 * sign turns the map into key/value rows, buildSignatureFromPairs folds them into a sorted map of
 * value arrays, and buildSignature does the work. It joins the values with the reqTime value, then
 * samples or pads the text to 64 characters. It then runs the text through CryptoUtils.encode and
 * DigestUtil.digest and overwrites eight characters. Every index choice comes from SeededRandom
 * seeded by a length or a hash, so the choices repeat for the same input.
 */
package com.pingan.wanlitong.crypto.sign;

import android.text.TextUtils;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.crypto.CryptoUtils;
import com.pingan.wanlitong.crypto.DigestUtil;
import com.pingan.wanlitong.manager.WltNative;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {
	private static String buildSignature(Map<String, String[]> params,
			String signKey) {
		// The reqTime entry must be present with at least one value; it is appended after every
		// value and is itself left out of the sorted set.
		String timestamp = params.get("reqTime")[0];
		StringBuilder sb = new StringBuilder();

		Map<String, String[]> sortedParams = new TreeMap<String, String[]>();
		for (Iterator<Map.Entry<String, String[]>> iter = params.entrySet()
				.iterator(); iter.hasNext();) {
			Map.Entry<String, String[]> param = iter.next();
			String key = param.getKey();
			// sign, reqTime and null-valued entries are skipped, and the TreeMap orders the rest
			// by key. For example, {b:[2], a:[1]} with reqTime T gives 1T2T.
			if (!"sign".equals(key) && !"reqTime".equals(key)
					&& param.getValue() != null) {
				sortedParams.put(key, param.getValue());
			}
		}

		for (Map.Entry<String, String[]> param : sortedParams.entrySet()) {
			String[] values = param.getValue();
			for (String value : values) {
				sb.append(value + timestamp);
			}
		}

		Logger2.errorWithTag("NATIVE_ENCRYPTOR", "filter: " + sb.toString());

		final int correctLength = 64;
		// the random source is seeded and bounded by the original length
		int length = sb.length();
		// Longer text is sampled down to 64 characters and shorter text is padded up to 64. Either
		// way every index stays below the original length, so padding only repeats original
		// characters; 1T2T grows from its own four characters. An empty result gives length 0, and
		// nextInt throws.
		if (length > correctLength) {
			char[] chars = new char[correctLength];
			SeededRandom rand = new SeededRandom(length);
			for (int i = 0; i < correctLength; i++) {
				chars[i] = sb.charAt(rand.nextInt(length));
			}
			sb = new StringBuilder().append(chars);
		} else {
			SeededRandom rand = new SeededRandom(length);
			while (sb.length() < correctLength) {
				sb.append(sb.charAt(rand.nextInt(length)));
			}
		}

		Logger2.errorWithTag("NATIVE_ENCRYPTOR", "trunc or pad: " + sb.toString());

		String mac = CryptoUtils.encode(
				sb.toString() + CryptoUtils.encode(timestamp));
		String sign = null;
		// Without a key no signature is built and null is returned.
		if (!TextUtils.isEmpty(signKey)) {
			String r = DigestUtil.digest(sb.toString() + mac + signKey);

			Logger2.errorWithTag(
					"NATIVE_ENCRYPTOR", "presign " + r);
			int len = r.length();
			char[] chars = r.toCharArray();
			SeededRandom rand = new SeededRandom(new StringHasher().computeHash(r
					.toCharArray()));
			int times = 8;
			// Each round copies one character onto another position chosen by the generator seeded
			// with the hash of r; a round that draws the same position twice changes nothing.
			for (int i = 0; i < times; i++) {
				int target = rand.nextInt(len);
				int source = rand.nextInt(len);
				chars[target] = chars[source];
			}
			sign = new String(chars);
		} else {
			Logger2.errorWithTag(
					"NATIVE_ENCRYPTOR",
					"ElectronicSignatureCheckFilter: ---- NativeSignKey is null ----");
		}
		return sign;
	}

	/**
	 * Each row is a key followed by its values; if a key repeats, the last row wins.
	 */
	private static String buildSignatureFromPairs(String[][] params,
			String signKey) {
		Map<String, String[]> m = new TreeMap<String, String[]>();
		for (String[] kv : params) {
			String[] v = new String[kv.length - 1];
			System.arraycopy(kv, 1, v, 0, kv.length - 1);
			m.put(kv[0], v);
		}
		return buildSignature(m, signKey);
	}

	private static String[][] toPairArray(Map<String, String> m) {
		String[][] result = new String[m.size()][2];
		int i = 0;
		for (Map.Entry<String, String> entry : m.entrySet()) {
			result[i][0] = entry.getKey();
			result[i][1] = entry.getValue();
			i++;
		}
		return result;
	}

	public static String sign(Map<String, String> params) {
		return buildSignatureFromPairs(toPairArray(params),
				WltNative.getServerSignKey());
	}

}
