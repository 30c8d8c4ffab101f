/*
 * JCE padding names used to build transformation strings; value and getName return the same text.
 */
package com.pingan.common.crypto.cipher;

/**
 * 枚举常见数据填充模式
 */
public enum Padding {
    NONE("NoPadding"),
    ISO10126("ISO10126Padding"),
    OAEP("OAEPPadding"),
    /**
     * The two %s placeholders must be filled, for example with String.format, before the name is
     * usable.
     */
    OAEP_DIGEST_MASK("OAEPWith%sAnd%sPadding"),
    PKCS1("PKCS1Padding"),
    PKCS5("PKCS5Padding"),
    PKCS7("PKCS7Padding"),
    SSL3("SSL3Padding");

    private String paddingName;

    private Padding(String name) {
        this.paddingName = name;
    }

    public String value() {
        return getName();
    }

    public String getName() {
        return this.paddingName;
    }
}
