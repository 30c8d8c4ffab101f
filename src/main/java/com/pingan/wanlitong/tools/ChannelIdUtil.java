/*
 * Holds the "kuailelu" channel key; the private constructor prevents instantiation.
 */
package com.pingan.wanlitong.tools;

/**
 * 渠道ID使用
 *
 *
 */
public class ChannelIdUtil {

    /**  kuailelu渠道Key值 */
    public static final String       KUAI_LE_LU                         = "kuailelu";

    private ChannelIdUtil() {
    }


}
