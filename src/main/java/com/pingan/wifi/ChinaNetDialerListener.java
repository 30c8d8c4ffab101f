/*
 * Relays CtWifiApi dialer events to the handler of its ChinaNetLoginTask as message codes, so that
 * ChinaNetMessageHandler acts on them on the handler's thread. The codes are 100 for status text,
 * 101 for the login result, 102 for a lost connection, 104 for the licence state and 106 for the
 * logout status.
 */
package com.pingan.wifi;

import android.os.Message;

import com.akazam.api.ctwifi.CtWifiApi;

final class ChinaNetDialerListener implements CtWifiApi.IDialerListener {
	final ChinaNetLoginTask task;

	ChinaNetDialerListener(final ChinaNetLoginTask task) {
		this.task = task;
	}

	@Override
	public final void onConnectionLost() {
		WifiLogger.logToString("onConnectionLost");
		task.handler.sendEmptyMessage(102);
	}
	
	@Override
	public final void onLicenceStateMessage(final int arg1) {
		WifiLogger.logToString("onLicenceStateMessage:" + arg1);
		task.handler.sendMessage(Message.obtain(task.handler, 104, (Object)arg1)); 
	}
	
	// A successful login starts a once-per-second timer that refreshes the card time
	@Override
	public final void onLoginResult(final int arg1) {
		task.handler.sendMessage(Message.obtain(task.handler, 101, (Object)arg1));
		WifiLogger.logToString((Object)arg1);
		if (arg1 == 0) {
			// Any earlier heartbeat is cancelled first, so repeated successful logins do not stack
			// heartbeats on the shared static timer.
			if (ChinaNetLoginTask.heartbeatTask != null) {
				ChinaNetLoginTask.heartbeatTask.cancel();
			}
			ChinaNetLoginTask.heartbeatTask = new HeartbeatTask(task);
			// The first run is immediate (delay 0), then one follows every 1000 ms; each run posts
			// code 201 to this task's handler.
			ChinaNetLoginTask.timer.scheduleAtFixedRate(ChinaNetLoginTask.heartbeatTask, 0L, 1000L);
			WifiLogger.logToString("scuess");
		} else if (arg1 == -1) {
			WifiLogger.logToString("已经连接其他网络");
		}
	}
	
	@Override
	public final void onLoginStatusMessage(final int code, final int arg1, final int arg2) {
		task.handler.sendMessage(Message.obtain(task.handler, 100, (Object)("code:" + code + " 当前step：" + arg1 + " 总共totalStep" + arg2)));
		WifiLogger.logToString("code:" + code + " 当前step：" + arg1 + " 总共totalStep" + arg2);
	}
	
	@Override
	public final void onLogoutStatusMessage(final int arg1) {
		WifiLogger.logToString("onLogoutStatusMessage:" + arg1);
		task.handler.sendMessage(Message.obtain(task.handler, 106, (Object)arg1));
	}
}
