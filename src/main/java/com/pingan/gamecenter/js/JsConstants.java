/*
 * Names of page-side JavaScript functions the native code calls: callbacks answer bridge requests
 * or report game status, and events announce back presses and page loading.
 */
package com.pingan.gamecenter.js;

/**
 * js文件中使用的常量
 */
public interface JsConstants {

	/**
	 * 定义web页面callback方法名常量
	 */
	public final static String CALL_BACK_ALERT = "PAG_CALLBACK_alert";
	public final static String CALL_BACK_CONFIRM = "PAG_CALLBACK_confirm";
	public final static String CALL_BACK_GAME_STATUS = "PAG_CALLBACK_gameStatus";

	/**
	 * 定义web页面js事件方法名常量
	 */
	public final static String EVENT_ON_BACK = "PAG_EVENT_onBack";
	public final static String EVENT_ON_PAGE_FINISHED = "PAG_EVENT_onPageFinished";
}
