/*
 * Runs two seconds after WelcomeActivity starts and binds the polling service. It then shows the
 * login guide on a first launch without a login, or finishes the welcome screen toward the ad (12)
 * or home (11).
 */
package com.pingan.wanlitong.business.welcome;

import android.text.TextUtils;

import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.StorageUtil;

class WelcomeNavigationTask implements Runnable {

	final WelcomeActivity activity;

	WelcomeNavigationTask(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// The posted task can outlive the activity; after onDestroy it must not bind or start
		// screens.
		if (activity.destroyed) {
			return;
		}
		activity.bindPollingService();// 消息推送用
		if (AppPrefs.getInstance().isFirstTime()
				&& !UserInfoCommon.getInstance().isLogined()) {// 首次登录会走引导页面
			activity.showLoginGuide();
		} else {
			// 判断是否有广告显示
			boolean isAdFileExists = StorageUtil.isFileExists("AdImage.jpg",
					StorageUtil.getAppDir());
			// Target 12 needs AdImage.jpg in the app directory, the ad enabled, a non-empty end
			// date and isAdExpired returning true (end time still ahead or unparseable). Any
			// failed check goes home.
			if (isAdFileExists) {
				if (AppPrefs.getInstance().isWelcomeAdCanOpen()) {
					String endDate = AppPrefs.getInstance().getWelcomeAdTimeOut();
					if (!TextUtils.isEmpty(endDate)) {
						if (activity.isAdExpired(endDate)) {// 结束时间未到跳广告页否则主页
							activity.finishWelcome(12);
						} else {
							activity.finishWelcome(11);
						}
					} else {
						activity.finishWelcome(11);
					}
				} else {
					activity.finishWelcome(11);
				}
			} else {
				activity.finishWelcome(11);
			}
		}
	}
}
