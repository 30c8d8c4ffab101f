/*
 * Static helpers that run a string through MDFactory, one with its MD5 computation and one with
 * its SHA1 computation; no instances can be made.
 */
package com.pingan.common.encrypt;

import com.pingan.common.tools.MDFactory;

/**
 * MD5工具类
 * @title MD5Encryptor
 *
 */
public class MD5Encryptor {
	private MD5Encryptor() {
	}

	public static String encrypt(String str) {
		return MDFactory.newMD5().compute(str);
	}
	
	//SHA1算法
	public static String encryptBySHA1(String str) {
		return MDFactory.newSHA1().computeBySHA1(str);
	}
}
