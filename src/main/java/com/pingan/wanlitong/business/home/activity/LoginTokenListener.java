/*
 * Handles the reply to a login-by-token request. It parses the reply, saves the returned token and
 * access ticket in the cached user, and checks that all four ticket values are present. If they
 * are, it passes the login info to PAAnydoor, sets the request ticket cookie and reports
 * LOGIN_SUCCESS to any registered SSO listener. Every other outcome, including a parse error or
 * any exception, ends in activity.jumpToLogin.
 */
package com.pingan.wanlitong.business.home.activity;

import android.text.TextUtils;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.anydoor.bean.LoginByTokenResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;

class LoginTokenListener implements ResponseCallback {

	final HomeActivity activity;

	LoginTokenListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void deliver(Object body, int statusCode) {
		try {
			// The body must be a byte array, decoded with the platform default charset; any other
			// type throws ClassCastException and reaches the catch.
			byte[] json = (byte[]) body;
			LoginByTokenResponse loginByTokenResponse = JsonParser.fromJson(new String(json), LoginByTokenResponse.class);

			if (loginByTokenResponse.isSuccess() && loginByTokenResponse.isResultSuccess()) {
				LoginByTokenResponse.LoginByTokenBodyResult loginByTokenBodyResult = loginByTokenResponse.getResult("");
				String token = loginByTokenBodyResult.getToken();
				String accessTicket = loginByTokenBodyResult.getAccessTicket();
				String loginTicket = loginByTokenBodyResult.getLoginTicket();
				String sessionSecret = loginByTokenBodyResult.getSessionSecret();
				String mamcId = loginByTokenBodyResult.getMamcId();
				// 获取用户缓存
				UserBean userBean = UserInfoCommon.getInstance().getUserInfo();

				// Token and access ticket are saved before the emptiness check, so they stay
				// stored even when that check fails and the method falls through to jumpToLogin.
				userBean.accessTicket = accessTicket;
				userBean.token = token;
				UserInfoCommon.getInstance().saveUserInfo(userBean);
				if (!TextUtils.isEmpty(accessTicket) && !TextUtils.isEmpty(loginTicket)
						&& !TextUtils.isEmpty(sessionSecret) && !TextUtils.isEmpty(mamcId)) {

					PAAnydoor.getInstance().setLoginInfo(loginTicket, sessionSecret, mamcId);
					RequestManager.setTicketCookie(userBean.accessTicket);
					if (PAAnydoor.getInstance().getSsoLoginListener() != null) {
						PAAnydoor.getInstance().getSsoLoginListener().SsoLoginFinish(PAAnydoor.LOGIN_SUCCESS);
					}
					// Returning here skips the jumpToLogin fallback below.
					return;
				}
			}
			activity.jumpToLogin();
		} catch (Exception e) {
			activity.jumpToLogin();
		}
	}
}
