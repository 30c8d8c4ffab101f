package com.pingan.wanlitong.util;

import android.view.View;

/**
 * 界面元件工具类
 * 
 */
public class ViewUtil {

	/**
	 * 禁用某个View指定时长，到达指定时长后会自动启用
	 * 
	 * @param view
	 *            View对象
	 * @param delayMS
	 *            解禁延时毫秒数
	 */
	public static void disableForDelay(View view, int delayMS) {
		// The re-enable is posted to the view's own queue, so it runs on the UI thread after
		// delayMS.
		view.setEnabled(false);
		view.postDelayed(new DelayedEnableTask(view), delayMS);
	}

	/**
	 * 禁用某个View指定时长，到达指定时长后会自动启用，默认延时时长为2秒
	 * 
	 * @param view
	 *            View对象
	 */
	public static void disable(View view) {
		disableForDelay(view, 2000);
	}

}
