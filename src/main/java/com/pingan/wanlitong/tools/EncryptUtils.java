/*
 * Hashes a string through MDFactory with SHA-1 or MD5 and returns the digest as a string. The
 * one-argument overload uses SHA-1. Any other type value, including "sha1" or "MD5" in a different
 * case, falls through to SHA-1, because the checks are exact, case-sensitive equals calls.
 */
package com.pingan.wanlitong.tools;

import com.pingan.common.tools.MDFactory;

/**
 * 加密算法
 *
 */
public class EncryptUtils {

    public static String encrypt(String encryptSource) {
        return encrypt("SHA1", encryptSource);
    }

    /**
     *
     * 使用指定的加密算法加密
     *
     * @param type 加密算法，支持"SHA1"和"md5"，其他类型按SHA1处理
     * @param encryptSource 待加密内容
     * @return 加密结果
     */
    public static String encrypt(String type, String encryptSource) {
        // Every branch assigns this, so the "" start value is never what gets returned.
        String encryptPsw = "";

        if ("SHA1".equals(type)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(MDFactory.newSHA1().computeBySHA1(encryptSource));
            encryptPsw = buffer.toString();
        } else if ("md5".equals(type)) {
            // MD5 is selected only by the exact lowercase string "md5".
            encryptPsw = MDFactory.newMD5().compute(encryptSource);
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(MDFactory.newSHA1().computeBySHA1(encryptSource));
            encryptPsw = buffer.toString();
        }
        return encryptPsw;
    }

}
