package com.pingan.common;

import android.util.Base64;

/**
 * Base64 on one line, for keys sent in a URL.
 */
public class ManifestCacheManager {

	public String encodeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
