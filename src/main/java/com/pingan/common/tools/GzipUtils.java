/*
 * Gunzips a byte array and reads it out as text in the platform default charset. It returns null
 * when the gzip header cannot be read or when reading fails.
 */
package com.pingan.common.tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
	
	/**
	 * gzip解压.
	 * 
	 * @Title: decompress
	 * @param gzipByte
	 *            gzip压缩过的字节数组.
	 * @return String.
	 */
	public static String decompress(byte[] gzipByte) {
		BufferedReader gzipReader = null;
		try {
			// GZIPInputStream reads the header in its constructor, so bad input fails here rather
			// than in the read loop.
			gzipReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(gzipByte))));
		} catch (IOException e) {
			Logger2.error("GZipUtils 初始化GZIPInputStream出错." + e);
		}
		if (gzipReader != null) {
			StringBuilder resultStringBuilder = new StringBuilder();
			char[] buffer = new char[4096];
			int count;
			try {
				while ((count = gzipReader.read(buffer)) != -1) {
					resultStringBuilder.append(buffer, 0, count);
				}
				return resultStringBuilder.toString();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs even after the successful return, so the reader is always closed.
				try {
					gzipReader.close();
				} catch (IOException e) {
					Logger2.error("GZipUtils 关闭GZIPInputStream出错." + e);
				}
			}
		}
		return null;

	}
}
