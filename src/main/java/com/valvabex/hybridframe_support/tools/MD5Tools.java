/*
 * Computes MD5 digests of a UTF-8 string, or of a file read in 8 KB blocks, and returns each
 * digest from hex as 32 lower-case hex characters.
 */
package com.valvabex.hybridframe_support.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of texts and files, as lower-case hex.
 */
public final class MD5Tools {
	private MD5Tools() {
	}

	public static String getMD5(String text) throws NoSuchAlgorithmException {
		// The text is encoded as UTF-8 before hashing, so the result does not depend on the
		// platform's default charset.
		return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
	}

	/** MD5 of a file's bytes; "" when it can't be read. */
	public static String getFileMD5(File file) {
		// A missing or unreadable file gives "" instead of an exception, which never equals a
		// 32-character digest. A platform without MD5 is raised as an IllegalStateException.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					md.update(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return hex(md.digest());
		} catch (IOException e) {
			return "";
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask turns a signed byte such as -1 into 255, printed as "ff". The zero padding
			// makes 10 print as "0a", so each byte always takes two characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
