/*
 * Shared constants for the buying screens: a default name, a tab-position extra key and the login
 * request code.
 */
package com.pingan.wanlitong.business.buyah;

public class BuyAhIntentExtra
{
    /**
     * 买啊大侠的默认款名称
     */
    public static final String BUYAH_DEFAULT_NAME = "买啊大侠";

    /**
     * integer 选中tab的位置
     */
    public static final String INT_TAB_POSITION = "INT_TAB_POSITION";
    
    /**
     * 跳登录页面的请求码，用于startActivityForResult。
     */
    public static final int REQUEST_CODE_LOGIN = 293;
}
