/*
 * Called when the update dialog closes; the flag says whether the update was mandatory.
 */
package com.pingan.wifi;

/** 升级框关闭, forceUpdate为是否是强制升级 */
public interface DismissListener {
	void onDismissed(boolean forceUpdate);
}
