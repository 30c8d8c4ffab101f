package com.pingan.wifi;

import android.os.Handler;

import com.akazam.api.ctwifi.WifiUtil;

/** Leaving the ChinaNet hotspot while logged in ends the ChinaNet session: the connection is lost. */
final class ChinaNetWifiListener implements WifiUtil.WifiListener {
	/** The newest task: its listener is told. */
	ChinaNetLoginTask task;
	private final Handler handler;

	ChinaNetWifiListener(ChinaNetLoginTask task, Handler handler) {
		this.task = task;
		this.handler = handler;
	}

	@Override
	public final void onWifiChanged(boolean chinaNet) {
		if (!chinaNet && ChinaNetLoginTask.loggedIn) {
			ChinaNetLoginTask.loggedIn = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectLost, ConnectFailReason.None,
							new CardRecord("", "", null));
				}
			});
		}
	}
}
