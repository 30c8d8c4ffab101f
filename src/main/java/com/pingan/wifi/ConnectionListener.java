/*
 * Gets the version check state as an int, which ActivityRunnableHost passes on to the UI thread.
 */
package com.pingan.wifi;

/** CheckVersionManager的检查状态 */
public interface ConnectionListener {
	void onStatusChanged(int state);
}
