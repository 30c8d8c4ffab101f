/*
 * Encryption contract: raw data plus encoded key bytes in, result bytes out, failures as
 * CipherException.
 */
package com.pingan.common.crypto.cipher;

/**
 * 加密算法接口<br>
 *
 * 定义加密算法基本方法：加密、解密
 */
public interface CryptoEngine {

    byte[] encrypt(byte[] data, byte[] key) throws CipherException;

    byte[] decrypt(byte[] data, byte[] key) throws CipherException;

}
