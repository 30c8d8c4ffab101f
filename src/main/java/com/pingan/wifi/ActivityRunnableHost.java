/*
 * Sends each status change to the activity's UI thread, wrapped in a DelayedPageRunnable that
 * carries this host and the state.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

/** 首页对版本检查状态的监听: 在主线程弹出升级框 */
public final class ActivityRunnableHost implements ConnectionListener {
	final PingAnWifiActivity activity;

	public ActivityRunnableHost(PingAnWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStatusChanged(int state) {
		activity.runOnUiThread(new DelayedPageRunnable(this, state));
	}
}
