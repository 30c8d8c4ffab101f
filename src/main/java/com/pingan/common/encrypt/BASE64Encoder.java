package com.pingan.common.encrypt;

import android.util.Base64;

/**
 * Base64 encoder in the MIME form: lines of 76 characters, each ended by a newline.
 */
public class BASE64Encoder {

	public String encodeBuffer(byte[] buffer) {
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}
}
