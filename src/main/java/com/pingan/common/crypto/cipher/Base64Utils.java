/*
 * Base64 entry points with empty-input checks. Encoding goes through Base64Codec, which spaces its
 * output every 60 characters, while decoding uses android.util.Base64 with DEFAULT flags. encode
 * and decode only delegate.
 */
package com.pingan.common.crypto.cipher;

/**
 * Base64工具类<br>
 *
 * 定义了两个方法：<br/>
 * <li>encodeBase64(byte[] input) 调用 {@link Base64Codec#encode(byte[])}
 * </li> <li>decodeBase64(String input) 调用 {@link android.util.Base64#decode(String, int)}</li>
 * <br/>
 * Base64Codec 实现编码
 */
public class Base64Utils {

    public static String encodeBase64(byte[] input) {
        // Null and empty input both throw NullPointerException, as in decodeBase64.
        if (input == null || input.length == 0) {
            throw new NullPointerException("input is null");
        }
        return Base64Codec.encode(input);
    }

    public static byte[] decodeBase64(String input) {
        if(StringUtils.isEmpty(input)) {
            throw new NullPointerException("input is null");
        }
        return android.util.Base64.decode(input, android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] input) {
        return encodeBase64(input);
    }

    public static byte[] decode(String input) {
        return decodeBase64(input);
    }
}
