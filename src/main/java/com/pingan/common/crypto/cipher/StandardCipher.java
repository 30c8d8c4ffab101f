package com.pingan.common.crypto.cipher;

/**
 * CipherFactory's symmetric ciphers under the name that the home screen uses.
 */
public final class StandardCipher {
    private StandardCipher() {
    }

    public interface Algorithm {
        CipherFactory.SymmetricFactory AES = CipherFactory.SymmetricFactory.AES;
    }
}
