/*
 * After the network check it hides the progress bar. A null result with no network shows the
 * mobile-data popup, whose retry resends later. Any other outcome sends the verification code at
 * once.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.home.RegisterActivity;

/**
 * 检查网络连接回调
 */
public final class NetworkRetryCallback implements IBasicAsyncTask {
		final RegisterActivity activity;

		public NetworkRetryCallback(RegisterActivity act) {
			super();
			this.activity = act;
		}

		@Override
		public void callback(final Object result) {
			activity.hiddenProgressBar();
			if (result == null
					&& !NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
				RegisterActivity.showMobileDataPopup(activity, new RetryListener(this));
				return;
			}

			RegisterActivity.sendVerificationCode(activity);
		}
	}
