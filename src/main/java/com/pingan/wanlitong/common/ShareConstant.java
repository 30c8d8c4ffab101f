/*
 * Integer codes for share targets, numbered 0 to 6 in sequence, one per channel.
 */
package com.pingan.wanlitong.common;

/**
 * 类描述：分享类常量
 */
public class ShareConstant {
	public static final int REQUEST_TYPE_WEIXIN = 0;
	public static final int REQUEST_TYPE_WEIXIN_PENGYOUQUAN = 1;
	public static final int REQUEST_TYPE_WEIBO = 2;
	public static final int REQUEST_TYPE_QQ = 3;
	public static final int REQUEST_TYPE_QZONE = 4;
	public static final int REQUEST_TYPE_EMAIL = 5;
	public static final int REQUEST_TYPE_SMS = 6;
}
