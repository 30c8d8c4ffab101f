/*
 * Holds the algorithm, mode and padding names that subclasses set in their constructors, and turns
 * them into a JCE Cipher.
 */
package com.pingan.common.crypto.cipher;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * 抽象加密算法<br>
 *
 * 定义加密算法抽象类：
 * <ul>
 * <li>加密算法名称</li>
 * <li>加密模式</li>
 * <li>加密算法填充模式</li>
 * </ul>
 */
public abstract class AbstractCipher implements CryptoEngine {
    /**
     * 加密算法名称
     */
    protected String algorithm;
    /**
     * 加密模式
     */
    protected String mode = null;
    /**
     * 加密填充方式
     */
    protected String padding = null;

    /**
     * 创建指定加密模式和填充方式的加密工具对象
     */
    protected Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
        String transformation;
        // "RSA", "ECB", "PKCS1Padding" yields "RSA/ECB/PKCS1Padding". If either mode or padding is
        // null or empty, only "RSA" is used and the provider's defaults apply.
        if (!StringUtils.isEmpty(mode) && ! StringUtils.isEmpty(padding)) {
            transformation = String.format("%s/%s/%s", algorithm, mode, padding);
        } else {
            transformation = algorithm;
        }

        return Cipher.getInstance(transformation);
    }


}
