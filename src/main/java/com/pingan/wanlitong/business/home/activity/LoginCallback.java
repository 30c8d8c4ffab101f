/*
 * Answers a PAAnydoor login request from the cached user state: a logged-in user goes through
 * activity.loginByToken, and everyone else through activity.jumpToLogin.
 */
package com.pingan.wanlitong.business.home.activity;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.wanlitong.common.UserInfoCommon;

class LoginCallback implements PAAnydoor.LoginListener {

	final HomeActivity activity;

	LoginCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallbackLogin() {
		if (UserInfoCommon.getInstance().isLogined()) {
			activity.loginByToken();
		} else {
			activity.jumpToLogin();
		}
	}
}
