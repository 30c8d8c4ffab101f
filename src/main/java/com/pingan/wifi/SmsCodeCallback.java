/*
 * Handles the result of sending the SMS code. On success it tracks the event and focuses the code
 * input. On a null result or a failed response it tracks the failure, stores 0 as the send time,
 * removes the pending countdown and resets the verification button. Every non-null result also
 * shows the server message.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.home.RegisterActivity;

/**
 * 发送短信回调
 */
public final class SmsCodeCallback implements IBasicAsyncTask {
		final RegisterActivity activity;

		public SmsCodeCallback(RegisterActivity act) {
			super();
			this.activity = act;
		}

		@Override
		public void callback(final Object result) {
			if (result == null) {
				activity.toast("验证码发送失败，请检查您的网络设置");
				AppUtils.trackEvent(activity, "流程追踪", "11短信验证码发送失败", "没有网络");
				// Both the stored send time and the posted countdown are cleared before the button
				// is reset, so no stale countdown runs afterwards.
				LocalData.Factory.create().saveSendMessageCodeTime(activity, 0L);
				activity.handler.removeCallbacks(activity.countdownRunnable);
				RegisterActivity.resetVerificationButton(activity);
			} else {
				final SmsCodeResult res = (SmsCodeResult) result;
				if (res.success) {
					AppUtils.trackEvent(activity, "流程追踪", "11短信验证码发送成功", null);
					RegisterActivity.getVerificationCodeEditText(activity)
							.requestFocus();
				} else {
					AppUtils.trackEvent(activity, "流程追踪", "11短信验证码发送失败", res.msg);
					LocalData.Factory.create()
							.saveSendMessageCodeTime(activity, 0L);
					activity.handler.removeCallbacks(activity.countdownRunnable);
					RegisterActivity.resetVerificationButton(activity);
				}
				activity.toast(res.msg);
			}
		}
	}
