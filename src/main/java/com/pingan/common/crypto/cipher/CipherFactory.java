package com.pingan.common.crypto.cipher;

import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import com.pingan.common.tools.Logger2;

/**
 * 加密算法工厂接口<br>
 *
 * 定义加密算法工厂接口 CipherFactory
 *
 * <ul>
 *     <strong>定义内部枚举类</strong>
 *       <li>SymmetricFactory</li>
 *       <li>AsymmetricFactory</li>
 * </ul>
 */
public interface CipherFactory {

    /**
     * An implement of {@link CipherFactory} for creating symmetric ciphers.
     */
    /** The symmetric ciphers under the name that some screens use. */
    interface Algorithm {
        SymmetricFactory AES = SymmetricFactory.AES;
    }

    enum SymmetricFactory implements CipherFactory {

        /**
         * algorithmName is the JCA name passed to KeyGenerator and to the cipher.
         */
        AES("AES"),
        DES("DES"),
        DESEDE("DESede"),
        BlOWFISH("Blowfish");

        private String algorithmName;

        private SymmetricFactory(String name) {
            this.algorithmName = name;
        }

        /**
         * Returns null instead of throwing when construction fails, so callers must check the
         * result.
         */
        public CryptoEngine createCipher(String mode, String padding) {
            CryptoEngine cipher = null;
            try {
                cipher = new SymmetricCipher(algorithmName, mode, padding);
            } catch (CipherException e) {
                Logger2.errorWithTag("security", String.format("【加密】SymetricCiphers：实例化Cipher出错, with parameters: mode[%s], padding[%s]", mode, padding) + " :::" + e);
            }
            return cipher;
        }

        /**
         * 创建密钥
         */
        public byte[] generateKey() {
            // Every constant asks for a 128-bit key; an algorithm that rejects that size (DES,
            // DESede) keeps its default. NoSuchAlgorithmException makes this return null.
            KeyGenerator keyGenerator;
            try {
                keyGenerator = KeyGenerator.getInstance(algorithmName);
                try {
                    keyGenerator.init(128);
                } catch (InvalidParameterException e) {
                    // the algorithm rejects a 128-bit size; keep the provider's default key size
                }
            } catch (NoSuchAlgorithmException e) {
                Logger2.errorWithTag("security", "【加密】SymetricCiphers：生成密钥失败 for " + algorithmName + " :::" + e);
                return null;
            }
            SecretKey key = keyGenerator.generateKey();
            return key.getEncoded();
        }

    }

    /**
     * An implement of {@link CipherFactory} for creating asymmetric ciphers.
     */
    enum AsymmetricFactory implements CipherFactory {

        RSA("RSA");

        private String algorithmName;

        private AsymmetricFactory(String name) {
            this.algorithmName = name;
        }

        /**
         * Returns null when no KeyFactory exists for algorithmName.
         */
        public CryptoEngine createCipher(String mode, String padding) {
            CryptoEngine cipher = null;
            try {
                cipher = new AsymmetricCipher(algorithmName, mode, padding);
            } catch (CipherException e) {
                Logger2.errorWithTag("security", String.format("【加密】AsymmetricCiphers：实例化Cipher出错, with parameters: mode[%s], padding[%s]", mode, padding) + " :::" + e);
            }
            return cipher;
        }

    }

}
