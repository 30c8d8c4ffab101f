/*
 * Null-or-empty test for any CharSequence, used by AbstractCipher and Base64Utils.
 */
package com.pingan.common.crypto.cipher;

/**
 * 字符串辅助类<br>
 *
 * 提供了判定字符是否为空的静态方法。
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence subject) {
        return subject == null || subject.length() == 0;
    }

}
