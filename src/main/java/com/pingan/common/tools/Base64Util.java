/*
 * Converts between bytes and standard Base64 text with '=' padding. encode adds a space after
 * every 15th four-character group. The decoder skips every character at or below a space, so
 * encode's own output decodes back. decode gathers bytes through decodeToStream, which maps each
 * character with charToValue.
 */
package com.pingan.common.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @Description: Base64工具类
 */
public class Base64Util {
	private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * 编码；每输出15组后插入一个空格
	 */
	public static String encode(byte[] inBuf) {
		int bits24;
		int bits6;

		int inPos = 0;

		char[] sixBits = ALPHABET;

		int fileSize = inBuf.length;

		StringBuffer sb = new StringBuffer(inBuf.length * 3 / 2);

		int lineLength = 0;

		// Each full 3-byte group is packed into 24 bits and emitted as four 6-bit characters, high
		// bits first.
		for (; inPos + 3 <= fileSize; inPos += 3) {
			bits24 = (inBuf[inPos] & 0xFF) << 16;
			bits24 |= (inBuf[inPos + 1] & 0xFF) << 8;
			bits24 |= (inBuf[inPos + 2] & 0xFF) << 0;

			bits6 = (bits24 & 0xFC0000) >> 18;
			sb.append(sixBits[bits6]);
			bits6 = (bits24 & 0x03F000) >> 12;
			sb.append(sixBits[bits6]);
			bits6 = (bits24 & 0x000FC0) >> 6;
			sb.append(sixBits[bits6]);
			bits6 = (bits24 & 0x00003F);
			sb.append(sixBits[bits6]);

			// Post-increment makes the test pass on the 15th group, so a space follows every 60
			// characters.
			if (lineLength++ >= 14) {
				sb.append(" ");
				lineLength = 0;
			}
		}

		// two bytes left
		if (inPos == fileSize - 2) {
			bits24 = (inBuf[inPos] & 0xFF) << 16;
			bits24 |= (inBuf[inPos + 1] & 0xFF) << 8;
			bits6 = (bits24 & 0xFC0000) >> 18;
			sb.append(sixBits[bits6]);
			bits6 = (bits24 & 0x03F000) >> 12;
			sb.append(sixBits[bits6]);
			bits6 = (bits24 & 0x000FC0) >> 6;
			sb.append(sixBits[bits6]);
			sb.append("=");
		}
		// one byte left
		else if (inPos == fileSize - 1) {
			bits24 = (inBuf[inPos] & 0xFF) << 16;
			bits6 = (bits24 & 0xFC0000) >> 18;
			sb.append(sixBits[bits6]);
			bits6 = (bits24 & 0x03F000) >> 12;
			sb.append(sixBits[bits6]);
			sb.append("==");
		}

		return sb.toString();
	}

	private static int charToValue(char c) {
		char ret = 0;

		if (c >= 'A' && c <= 'Z') {
			ret = (char) (c - 'A');
		} else if (c >= 'a' && c <= 'z') {
			ret = (char) (c - 'a' + 26);
		} else if (c >= '0' && c <= '9') {
			ret = (char) (c - '0' + 26 + 26);
		} else {
			switch (c) {
			case '+':
				ret = 62;
				break;
			case '/':
				ret = 63;
				break;
			case '=':
				ret = 0;
				break; // 当作A来处理
			default:
				// Any other character throws, including '-' and '_' from the URL-safe alphabet.
				throw new RuntimeException("unexpected code: " + c);
			}
		}

		return ret;
	}

	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeToStream(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] decodedByte = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			Logger2.error("Error while decoding BASE64: " + ex.toString());
		}
		return decodedByte;
	}

	private static void decodeToStream(String s, OutputStream out) throws IOException {
		int i = 0;
		int len = s.length();

		while (true) {
			// Skips spaces, line breaks and control characters between groups.
			while (i < len && s.charAt(i) <= ' ') {
				i++;
			}
			if (i == len)
				break;
			// Reads four characters at once, so the input must come in whole groups of four.
			int tri = (charToValue(s.charAt(i)) << 18) + (charToValue(s.charAt(i + 1)) << 12)
					+ (charToValue(s.charAt(i + 2)) << 6) + charToValue(s.charAt(i + 3));

			out.write((tri >> 16) & 255);
			// Stops at the first padded group: an '=' in third place yields one byte, an '=' only
			// in fourth place yields two.
			if (s.charAt(i + 2) == '=')
				break;
			out.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			out.write(tri & 255);

			i += 4;
		}
	}
}
