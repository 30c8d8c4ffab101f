package com.pingan.wanlitong.business.securitycenter.activity;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.common.url.CommonUrl;

class SecurityLoginPublicKeyRunnable implements Runnable {
	final SecurityLoginActivity.MyObject activity;

	SecurityLoginPublicKeyRunnable(SecurityLoginActivity.MyObject activity) {
		this.activity = activity;
	}

	/**
	 * Backslashes are escaped before quotes so the added escapes are not doubled: a'b\c becomes
	 * a\'b\\c.
	 */
	@Override
	public void run() {
		// Logged at error level under tag publicKey.
		Logger2.errorWithTag("publicKey", CommonUrl.PUBLICKEY.getUrl());
		// Escape the password so it stays inside the JavaScript string literal
		String password = activity.password == null ? null
				: activity.password.replace("\\", "\\\\").replace("'", "\\'");
		// Let the page encrypt the password with the server's public key
		activity.webView.loadUrl("javascript:PSAPassword('" + password + "','" + CommonUrl.PUBLICKEY.getUrl() + "')");
	}
}
