/*
 * When run, saves a SavedAp with the SSID, operator and account, then schedules the
 * ApNotifyReceiver alarm for notifyTime. Login and connect times come from
 * SystemClock.elapsedRealtime, the time since boot, not the wall clock.
 */
package com.pingan.wifi;

import android.content.Context;
import android.os.SystemClock;

import com.pingan.pinganwifi.wifi.ApNotifyReceiver;

/** 登录成功: 记下热点, 到notifyTime时提醒 */
public final class ConnectTask implements Runnable {
	private final Context context;
	private final String ssid;
	private final WifiOperator wifiOperator;
	private final long notifyTime;
	private final String account;

	public ConnectTask(Context context, String ssid, WifiOperator wifiOperator, long notifyTime, String account) {
		this.context = context;
		this.ssid = ssid;
		this.wifiOperator = wifiOperator;
		this.notifyTime = notifyTime;
		this.account = account;
	}

	@Override
	public final void run() {
		SavedAp savedAp = new SavedAp();
		savedAp.ssid = ssid;
		savedAp.wifiType = wifiOperator;
		savedAp.account = account;
		savedAp.loginTime = SystemClock.elapsedRealtime();
		// Connect and login time share one reading, so they are exactly equal.
		savedAp.connectTime = savedAp.loginTime;
		savedAp.notifyTime = notifyTime;
		// sessionTimeout is given the same value as notifyTime.
		savedAp.sessionTimeout = notifyTime;
		SavedAp.save(context, savedAp);
		ApNotifyReceiver.scheduleAlarm(context, notifyTime);
	}
}
