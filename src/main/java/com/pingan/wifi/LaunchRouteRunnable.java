/*
 * Picks the screen that follows loading. With stored user data, it opens the user protocol screen
 * until the agreement is recorded, and after that the main Wi-Fi screen. Without user data it only
 * logs and navigates nowhere.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.UserData;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.home.UserProtocol;
import com.pingan.pinganwifi.loading.LoadingActivity;

/**
 * 跳转到下一个页面
 */
public final class LaunchRouteRunnable implements Runnable {

	final LoadingActivity activity;

	public LaunchRouteRunnable(LoadingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		UserData ud = LocalData.Factory.create().getUserData(activity);
		if (ud != null) {
			if (LocalData.Factory.create().isAgreementProtocol(activity) == false) {
				activity.pushActivity(UserProtocol.class, true);
			} else {
				activity.pushActivity(PingAnWifiActivity.class, true);
			}
		} else {
			Logger2.d("没有注册成功");
		}
	}
}
