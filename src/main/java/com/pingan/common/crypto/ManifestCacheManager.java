package com.pingan.common.crypto;

import com.pingan.common.encrypt.BASE64Encoder;

/**
 * The BASE64Encoder under the name that RsaCipher uses.
 */
public class ManifestCacheManager extends BASE64Encoder {

	public String encodeBufferToString(byte[] buffer) {
		return encodeBuffer(buffer);
	}
}
