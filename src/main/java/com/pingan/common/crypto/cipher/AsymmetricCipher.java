/*
 * Implements CryptoEngine for public-key algorithms. Keys arrive as encoded bytes: X.509
 * SubjectPublicKeyInfo for encryption and PKCS#8 for decryption. A KeyFactory built once per
 * instance turns them into Key objects. encrypt and decrypt each create a fresh Cipher through
 * createCipher, initialise it, then process the data in blocks, because one RSA doFinal handles at
 * most one block. Failures while creating the cipher, loading the key or processing blocks are
 * wrapped in CipherException.
 */
package com.pingan.common.crypto.cipher;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import com.pingan.common.tools.Logger2;

/**
 * 非对称加密<br>
 *
 * 加密算法实现{@link AbstractCipher}
 */
public class AsymmetricCipher extends AbstractCipher {

    /**
     * Shared by loadPublicKey and loadPrivateKey, and bound to the algorithm passed to the
     * constructor.
     */
    private KeyFactory keyFactory;

    /**
     * An unknown algorithm name fails here as CipherException rather than later at encrypt time.
     */
    public AsymmetricCipher(String algorithm, String mode, String padding) throws CipherException {
        this.algorithm = algorithm;
        this.mode = mode;
        this.padding = padding;

        try {
            this.keyFactory = KeyFactory.getInstance(algorithm);
        } catch (Exception e) {
            throw new CipherException(e);
        }
    }

    @Override
    public byte[] encrypt(byte[] data, byte[] publicKey) throws CipherException {
        Cipher cipher;
        try {
            cipher = createCipher();
            // loadPublicKey runs inside this try, so its NullPointerException for null or empty
            // key bytes reaches callers as CipherException.
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(publicKey));
            Logger2.error("provider: " + cipher.getProvider().getName());
        } catch (Exception e) {
            throw new CipherException(e);
        }
        // Called outside the try, so its own CipherException passes through unwrapped.
        return encryptBlocks(cipher, data, publicKey);
    }

    @Override
    public byte[] decrypt(byte[] data, byte[] privateKey) throws CipherException {
        Cipher cipher;
        try {
            cipher = createCipher();
            cipher.init(Cipher.DECRYPT_MODE, loadPrivateKey(privateKey));
        } catch (Exception e) {
            throw new CipherException(e);
        }
        return decryptBlocks(cipher, data, privateKey);
    }

    /**
     * Each input chunk of blockSize bytes produces outputSize bytes at offset i * outputSize, so
     * the result is always a multiple of outputSize. For example, with outputSize 256 and no
     * reported block size, blockSize becomes 245. Then 500 bytes give chunks of 245, 245 and 10
     * bytes in a 768-byte array.
     */
    protected byte[] encryptBlocks(Cipher cipher, byte[] data, byte[] publicKey) throws CipherException {
        int blockSize = cipher.getBlockSize();
        int outputSize = cipher.getOutputSize(data.length);// 加密后的长度
        if (blockSize <= 0) {
            // Provider reports no block size: derive the input chunk from the output size,
            // using the same 11-byte padding overhead that decryptBlocks assumes.
            blockSize = outputSize - 11;
        }
        int leavedSize = data.length % blockSize;
        int blocksSize = leavedSize != 0 ? data.length / blockSize + 1 : data.length / blockSize;
        byte[] raw = new byte[outputSize * blocksSize];
        int lastBlock = blocksSize - 1;
        int i = 0;
        try {
            // Every block before the last is full, and i is left at lastBlock to position the
            // final call.
            for (; i < lastBlock; i++) {
                cipher.doFinal(data, i * blockSize, blockSize, raw, i * outputSize);
            }
            // the last block may be shorter than blockSize
            cipher.doFinal(data, i * blockSize, data.length - i * blockSize, raw, i * outputSize);
        } catch (Exception e) {
            throw new CipherException(e);
        }
        return raw;
    }

    protected byte[] decryptBlocks(Cipher cipher, byte[]  data, byte[] privateKey) throws CipherException {
        int blockSize = cipher.getBlockSize();
        int encryptBlockSize = blockSize + 11;
        int leavedSize = data.length % encryptBlockSize;
        // blocksSize only sets the initial capacity of byteArray, which grows as needed.
        int blocksSize = leavedSize != 0 ? data.length / encryptBlockSize + 1 : data.length / encryptBlockSize;
        int i = 0;

        ByteArrayOutputStream byteArray = new ByteArrayOutputStream(blocksSize * blockSize);
        BufferedOutputStream out = new BufferedOutputStream(byteArray);
        try {
            while ((data.length - i * blockSize) > 0) {
                out.write(cipher.doFinal(data, i * blockSize, blockSize));
                i++;
            }
            // The buffered stream must be flushed before toByteArray, or its last bytes would stay
            // in the buffer. close follows in finally.
            out.flush();
        } catch (Exception e) {
            throw new CipherException(e);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
        }

        return byteArray.toByteArray();
    }

    /**
     * Key bytes that are not a valid X.509 encoding for this algorithm raise
     * InvalidKeySpecException from generatePublic.
     */
    protected Key loadPublicKey(byte[] keyBytes) throws InvalidKeySpecException {
        if(keyBytes == null || keyBytes.length == 0) {
            throw new NullPointerException("input key bytes is null.");
        }

        KeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Expects PKCS#8 bytes; through decrypt, both the NullPointerException and
     * InvalidKeySpecException arrive as CipherException.
     */
    protected Key loadPrivateKey(byte[] keyBytes) throws InvalidKeySpecException {
        if(keyBytes == null || keyBytes.length == 0) {
            throw new NullPointerException("input key bytes is null.");
        }

        KeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        return keyFactory.generatePrivate(keySpec);
    }
}
