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
		// Stored first, since login() is called right after and may read it.
		activity.activity.password = password;
		activity.activity.login();
	}
}
