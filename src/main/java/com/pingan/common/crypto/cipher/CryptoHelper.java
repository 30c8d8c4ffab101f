/*
 * Static front end to CryptoEngine plus a one-call RSA encryptor for request parameters.
 * encryptRequestParam builds an RSA/ECB/PKCS1Padding engine through CipherFactory and
 * Base64-decodes the key from WltNative.getSecurityRSAPublicKey. It then encrypts the string's
 * bytes and returns the ciphertext in Base64.
 */
package com.pingan.common.crypto.cipher;

import android.text.TextUtils;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.manager.WltNative;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 加密辅助类<br>
 *
 * 提供静态方法：<br/>
 * <ul>
 * <li>encryptWith(CryptoEngine engine ,byte[] data, byte[] key) 根据加密算法、数据、密钥加密数据</li>
 * <li>decryptWith(CryptoEngine engine ,byte[] data, byte[] key) 根据加密算法、数据、密钥解密数据</li>
 * <li>encryptRequestParam(String data) 使用 RSA 公钥加密数据，返回 Base64 编码结果</li>
 * </ul>
 *
 * 调用：<br>
 * {@link CryptoEngine#encrypt(byte[], byte[])}
 * {@link CryptoEngine#decrypt(byte[] data, byte[] key)}
 */
public class CryptoHelper {

    public static byte[] encryptWith(CryptoEngine engine, byte[] data, byte[] key) throws CipherException {
       return engine.encrypt(data, key);
    }

    public static byte[] decryptWith(CryptoEngine engine, byte[] data, byte[] key) throws CipherException {
        return engine.decrypt(data, key);
    }

    /**
     * Returns "" for null or empty input, and when encryption fails with CipherException,
     * UnsupportedEncodingException or NullPointerException. Other runtime exceptions propagate.
     */
    public static String encryptRequestParam(String data) {
        String resultString = "";

        if (!TextUtils.isEmpty(data)) {
            byte[] cipherData = null;
            try {
                if (null != data) {
                    // getBytes uses the platform default charset. createCipher returns null when
                    // construction fails, which shows up here as NullPointerException from
                    // encryptWith.
                    cipherData = CryptoHelper.encryptWith(CipherFactory.AsymmetricFactory.RSA.createCipher(CipherMode.ECB.name(), Padding.PKCS1.getName()), data.getBytes(), Base64Utils.decodeBase64(WltNative.getSecurityRSAPublicKey()));
                    Logger2.error("encrypt: =====================================\n" + Base64Utils.encodeBase64(cipherData));
                    Logger2.error("url encode: =====================================\n" + URLEncoder.encode(Base64Utils.encodeBase64(cipherData), "UTF-8"));
                }
                if (cipherData != null) {
                    // encodeBase64 goes through Base64Codec, so a result longer than 60 characters
                    // contains spaces.
                    resultString = Base64Utils.encodeBase64(cipherData);
                    Logger2.error("result String:" + resultString);
                }
            } catch (CipherException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return resultString;
    }
}
