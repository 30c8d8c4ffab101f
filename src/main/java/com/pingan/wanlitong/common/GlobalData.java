package com.pingan.wanlitong.common;

import com.pingan.wanlitong.helper.ReverseLookupMap;

/**
 * Process-wide state shared between screens.
 */
public class GlobalData {

	/** Set when the user's points may have changed; the home screen reloads the user then. */
	public static boolean isNeedRefreshUserInfo;

	/** 淘宝图片: product picture url -> image url, kept in a file between runs. */
	public static ReverseLookupMap<String, String> taobaoCachedImgMap = new ReverseLookupMap<String, String>();
}
