/*
 * Static helper that returns MDFactory's SHA1 computation of a string; no instances can be made.
 */
package com.pingan.common.encrypt;

import com.pingan.common.tools.MDFactory;

/**
 * Sha1加密机
 *
 *
 */
public class Sha1Encryptor
{
    private Sha1Encryptor()
    {
    }

    public static String encrypt(String str)
    {
        return MDFactory.newSHA1().compute(str);
    }
}
