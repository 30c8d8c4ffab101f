package com.pingan.common.crypto.cipher;

/**
 * 加密模式枚举类<br>
 *
 * 枚举加密模式：electronCodebook(ECB), CBC(Cipher Block Chaining), CFB(Cipher feedback), OFB(Output feedback)
 */
public enum CipherMode {
    /**
     * Used through name() as the mode part of a transformation, e.g. "ECB".
     */
    ECB, CBC, CFB, OFB;
}
