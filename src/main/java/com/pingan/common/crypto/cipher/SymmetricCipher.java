/*
 * Implements CryptoEngine for secret-key algorithms. encrypt and decrypt both call process, which
 * builds a fresh Cipher through createCipher. process wraps the raw key bytes in a SecretKeySpec
 * for the algorithm and runs one doFinal over the whole input.
 */
package com.pingan.common.crypto.cipher;

import java.security.Key;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密<br>
 *
 * 加密算法实现{@link AbstractCipher} <br/>
 */
public class SymmetricCipher extends AbstractCipher {

    public SymmetricCipher(String algorithm, String mode, String padding) throws CipherException {
        this.algorithm = algorithm;
        this.mode = mode;
        this.padding = padding;
    }

    @Override
    public byte[] encrypt(byte[] data, byte[] key) throws CipherException {
        return process(Cipher.ENCRYPT_MODE, data, key);
    }

    @Override
    public byte[] decrypt(byte[] data, byte[] key) throws CipherException {
        return process(Cipher.DECRYPT_MODE, data, key);
    }

    protected byte[] process(int mode, byte[] data, byte[] key) throws CipherException {
        // Runs before the try, so null or empty input reaches callers as NullPointerException
        // rather than CipherException.
        if(data == null || key == null  || data.length == 0 || key.length == 0) {
            throw new NullPointerException("input is null.");
        }

        try {
            Cipher cipher = createCipher();
            cipher.init(mode, toSecretKey(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new CipherException(e);
        }
    }

    /**
     * SecretKeySpec takes the bytes as given, so a key of the wrong length fails at init and
     * surfaces as CipherException.
     */
    protected Key toSecretKey(byte[] keyBytes) throws InvalidKeySpecException {
        if(keyBytes == null || keyBytes.length == 0) {
            throw new NullPointerException("input key bytes is null.");
        }

        return  new SecretKeySpec(keyBytes, algorithm);
    }

}
