/*
 * Handles the registration response after hiding the progress bar. A null result shows a
 * network-failure toast, and a failed response shows the server's message; both are tracked as
 * failures. On success it saves the returned user data and the phone number from the constructor,
 * and loads the session id, key and card info into SessionManager. It then shows the message and
 * finishes with the register result.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.home.RegisterActivity;

/**
 * Auth回调
 */
public final class RegisterCallback implements IBasicAsyncTask {
		private final String phone;
		final RegisterActivity activity;

		public RegisterCallback(RegisterActivity act,String phone) {
			super();
			this.activity = act;
			this.phone = phone;
		}

		@Override
		public void callback(final Object result) {
			activity.hiddenProgressBar();
			if (result == null) {

				activity.toast("认证失败，请检查网络设置");
				AppUtils.trackEvent(activity, "流程追踪", "12注册失败", "没有网络");
			} else {
				// Any non-null result must be an AuthResponse, or this cast throws
				// ClassCastException.
				final AuthResponse res = (AuthResponse) result;
				if (res.success == false) {
					activity.toast(res.msg);
					AppUtils.trackEvent(activity, "流程追踪", "12注册失败", res.msg);
				} else {
					LocalData.Factory.create().saveUserData(activity, res.data);
					LocalData.Factory.create().saveMobilePhone(activity,phone);
					SessionManager sm = SessionManager.getInstance();
					sm.setJsessionId(res.data.jsessionid);
					sm.setSecurityKey(res.data.secretKey);
					sm.updateCardInfo(res.data.cardInfos);
					AppUtils.trackEvent(activity, "流程追踪", "12注册成功", null);
					activity.toast(res.msg);
					RegisterActivity.finishWithRegisterResult(activity);
				}
			}
		}
	}
