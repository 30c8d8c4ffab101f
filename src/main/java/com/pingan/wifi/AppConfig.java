/*
 * Mutable static flags; a change is seen by every later reader.
 */
package com.pingan.wifi;

/** 页面开关: liteMode隐藏登录框的说明和协议链接, showHotspotInfo显示热点信息 */
public final class AppConfig {
	public static boolean liteMode = false;
	public static boolean showHotspotInfo = true;
}
