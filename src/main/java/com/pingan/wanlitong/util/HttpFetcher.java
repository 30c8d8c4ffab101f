/*
 * Downloads the whole body at a URL into memory in 16 KB reads and returns it as text. It returns
 * null when the URL is malformed, when opening or reading fails, or when closing a stream fails.
 */
package com.pingan.wanlitong.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpFetcher {

	public static String fetchString(String url) {
		URL u;
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String result = null;
		int read = 0;
		byte[] pData = new byte[1024 * 16];

		try {
			// Runs once; the break after decoding leaves the block early.
			do {
				u = new URL(url);

				if (null == u || null == (is = u.openStream())) {
					return null;
				}

				while (true) {
					read = is.read(pData);

					if (-1 == read) {
						break;
					}

					baos.write(pData, 0, read);
				}

				try {
					// The bytes are decoded with the platform default charset, not one taken from
					// the response.
					result = new String(baos.toString());
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (false);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = null;
				}
			}

			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = null;
				}
			}
		}

		return result;
	}
}
