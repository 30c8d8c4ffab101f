package com.pingan.wanlitong.business.securitycenter.activity;

class SecurityLoginSetPasswordRunnable implements Runnable {
	final SecurityLoginActivity.MyObject activity;
	final String password;

	SecurityLoginSetPasswordRunnable(SecurityLoginActivity.MyObject activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void run() {
		// Stored first: the login chain that starts right after sends it.
		activity.activity.loginPwd = password;
		activity.activity.requestSystemTime();
	}
}
