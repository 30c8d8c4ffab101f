/*
 * Computes the 31-based polynomial hash of a char array, as String.hashCode does; overflow wraps.
 */
package com.pingan.wanlitong.crypto.sign;

/**
 * 字符窜基本哈希函数
 */
public class StringHasher {
	public int computeHash(char[] chars) {
		int hash = 0;
		for (int n = chars.length, i = 0; i < n; ++i) {
			hash = 31 * hash + chars[i];
		}
		return hash;
	}
}
