/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, using a key that arrives as
 * Base64 and is decoded to raw bytes. encrypt turns UTF-8 text into Base64 ciphertext through
 * Base64Util, and decrypt reverses that.
 */
package com.pingan.common.tools;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密
 * 
 */
public final class AesUtils {

    /**
     * 解密
     * 
     * @param data Base64编码的密文
     * @param key Base64编码的密钥
     * @return 明文
     */
    public static String decrypt(String data, String key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        // The decoded key length selects AES-128, -192 or -256 (16, 24 or 32 bytes); any other
        // length makes init throw InvalidKeyException.
        SecretKeySpec kS = new SecretKeySpec(Base64Util.decode(key), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, kS);

        byte[] bytes = cipher.doFinal(Base64Util.decode(data));
        // Uses the platform default charset, which on Android is UTF-8, as in encrypt.
        return new String(bytes);
    }

    /**
     * 加密
     * 
     * @param data 明文
     * @param key Base64编码的密钥
     * @return Base64编码的密文
     */
    public static String encrypt(String data, String key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        SecretKeySpec kS = new SecretKeySpec(Base64Util.decode(key), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, kS);

        // Padding always adds 1 to 16 bytes, so 5 bytes of text give 16 bytes of ciphertext and 16
        // bytes give 32.
        byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
        return Base64Util.encode(bytes);
    }
}
