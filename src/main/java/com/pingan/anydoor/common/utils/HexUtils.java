/*
 * Converts between byte arrays and lowercase hexadecimal text, two hex digits per byte with the
 * high nibble first. Null or empty input (for text, also blank) gives null, and the two
 * byte-to-text methods produce identical output.
 */
package com.pingan.anydoor.common.utils;

/**
 * 16进制转换工具类
 */
public abstract class HexUtils {

    /**
     * 将16进制字符串转为byte[]
     */
    private static byte[] hexToBytes(String hnStr)
    {
        byte bArr[] = null;
        if (hnStr == null || hnStr.trim().length() == 0)
            return bArr;

        int k = 0;
        // One byte per two characters: the loop's own i++ plus the ++i inside consume characters
        // in pairs, so "1a" gives the single byte 0x1a, value 26.
        bArr = new byte[hnStr.length() >> 1];
        for (int i = 0; i < hnStr.length(); i++)
            bArr[k++] = (byte)(Character.digit(hnStr.charAt(i), 16) << 4 | Character.digit(hnStr.charAt(++i), 16) & 0xff);

        return bArr;
    }

    /**
     *  byte[]转换成16进制字符串
     */
    private static String bytesToHexString(byte[] binary)
    {
        String hexStr = null;

        if (binary == null || binary.length == 0)
            return hexStr;

        char hc[] = new char[binary.length << 1];
        int k = 0;
        for (int i = 0; i < binary.length; i++)
        {
            byte b = binary[i];
            // Masking with 0xf0 before shifting drops the sign extension of negative bytes, so -1
            // (0xff) splits into 15 and 15 rather than a negative value.
            hc[k++] = (char)((b & 0xf0) >> 4);
            hc[k++] = (char)(b & 0xf);
        }

        StringBuffer stringbuffer = new StringBuffer();
        // Each slot holds 0 to 15, which toHexString writes as exactly one lowercase digit, so
        // 0x3c becomes "3c" and the leading zero survives: 0x05 becomes "05".
        for (int j = 0; j < hc.length; j++)
            stringbuffer.append(Integer.toHexString(hc[j]));

        hexStr = stringbuffer.toString();
        return hexStr;
    }

    /**
     * byte[] ---> hex类型字符串
     * @return String
     */
    private static String bytesToHex(byte[] binary)
    {
        String hexStr = null;

        if (binary == null || binary.length == 0)
            return hexStr;

        // Same nibble split and digit output as bytesToHexString, step for step.
        char hcArr[] = new char[binary.length << 1];
        int k = 0;
        for (int i = 0; i < binary.length; i++)
        {
            byte b = binary[i];
            hcArr[k++] = (char)((b & 0xf0) >> 4);
            hcArr[k++] = (char)(b & 0xf);
        }

        StringBuffer stringbuffer = new StringBuffer();
        for (int j = 0; j < hcArr.length; j++)
            stringbuffer.append(Integer.toHexString(hcArr[j]));

        hexStr = stringbuffer.toString();

        return  hexStr;
    }

}
