/*
 * Hands out MD wrappers around a JDK MessageDigest for either MD5 or SHA-1, using the algorithm
 * names held in the two static fields. The public methods route through one private factory that
 * accepts only those two names.
 */
package com.pingan.common.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数字摘要工厂类
 */
public class MDFactory {

    public static String ENC_MD5 = "MD5";
    public static String ENC_SHA_1 = "SHA-1";

    private MDFactory() {
    }

    /**
     * 摘要算法
     *
     * @param encName；算法名称,"MD5":MD5方式,"SHA-1":SHA1方式
     */
    private static MD newInstance(String encName) {
        // The name is compared against the current values of the static fields, so only names
        // equal to them reach MessageDigest.
        if (ENC_MD5.equals(encName) || ENC_SHA_1.equals(encName)) {
            try {
                MessageDigest digest = MessageDigest.getInstance(encName);
                return new MD(digest);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // Reached for an unsupported name, and also when getInstance fails after the stack trace
        // is printed.
        throw new IllegalArgumentException("不支持的签名方式");
    }

    /**
     * 获取MD5对象
     */
    public static MD newMD5() {
        return newInstance(ENC_MD5);
    }

    /**
     * 获取SHA1对象
     */
    public static MD newSHA1() {
        return newInstance(ENC_SHA_1);
    }
}
