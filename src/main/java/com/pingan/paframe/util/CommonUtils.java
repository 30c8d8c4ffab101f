/*
 * Turns bytes or a stream into a single line of text. convertBytesToString wraps the array in a
 * stream and delegates to convertStreamToString, which reads line by line and removes every line
 * break. The class also names the shared-preferences file that HttpHelper uses.
 */
package com.pingan.paframe.util;

import com.pingan.paframe.util.log.PALog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommonUtils {

	private static final String TAG = CommonUtils.class.getSimpleName();
	// 程序自己提供的错误信息
	public static final int MSG_SHOW_ALERTDIALOG = 0x01;
	// 偏好设置文件 名字
	public static final String SHARED_CONFIG_FILE_NAME = "shared_config";
	// 功能 转换字节数组为String
	public static String convertBytesToString(byte[] content) {
		// Returns null when conversion throws; for example, a null array makes the
		// ByteArrayInputStream constructor throw NullPointerException.
		String text = null;
		try {
			text = convertStreamToString(new ByteArrayInputStream(content));
		} catch (Exception e) {
			PALog.e(TAG, e.toString());
		}
		return text;
	}

	/**
	 * 功能 转化输入流为String（去掉换行符）
	 *
	 * @param is
	 * @return
	 */
	public static String convertStreamToString(InputStream is) {
		// Decodes with the platform default charset and does not close the stream.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			sb.toString().replaceAll("\n", "");
		}
		// Line breaks are dropped, not replaced by a space, so "a\r\nb" comes back as "ab". If an
		// IOException occurs mid-read, the text read so far is still returned.
		line = sb.toString().replaceAll("\n", "");
		PALog.e(TAG, "convertStreamToString->" + line);
		return line;
	}

}
