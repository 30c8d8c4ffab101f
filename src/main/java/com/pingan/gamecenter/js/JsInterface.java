package com.pingan.gamecenter.js;

import android.webkit.JavascriptInterface;

/**
 * 游戏中心支持的js接口实现的接口
 */
public interface JsInterface {

	/**
	 * 获取js接口的名字
	 */
	@JavascriptInterface
	public String getInterfaceName();
}
