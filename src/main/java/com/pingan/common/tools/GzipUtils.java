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
			gzipReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(gzipByte))));
		} catch (IOException e) {
			Logger2.error("GZipUtils 初始化GZIPInputStream出错." + e);
		}
		if (gzipReader != null) {
			StringBuilder resultStringBuilder = new StringBuilder();
			String line;
			try {
				while ((line = gzipReader.readLine()) != null) {
					resultStringBuilder.append(line);
				}
				return resultStringBuilder.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;

	}
}
