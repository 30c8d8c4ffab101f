package com.pingan.wifi;

/**
 * 通用字符串处理工具类
 *
 * @class StringUtil
 */
public final class StringUtil {
    /**
     * 判断字符串是否为空
     *
     * @param str 字符串值
     * @return boolean true表示字符串为空, false表示字符串不为空
     */
    public static boolean isBlank(final String str) {
        return (str == null || str.trim().equals(""));
    }

    /** null或长度为0 */
    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }
}
