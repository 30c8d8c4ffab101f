/*
 * Holds a WebView, handler, password and LoginActivity for password handling. Its two methods post
 * PasswordRsaTask or PasswordOutputTask to the handler, so the work runs on that handler's thread.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.webkit.WebView;

/**
 * 密码加密处理的接口类
 */
public class MyObject {

	private Handler handler = null;
	WebView webView = null;
	String password = null;
	
	LoginActivity loginActivity;
	
	public MyObject(WebView web, Handler h, String pw, LoginActivity mLoginActivity) {
		this.loginActivity = mLoginActivity;
		this.webView = web;
		this.handler = h;
		this.password = pw;
	}

	public void RSAPassword() {
		handler.post(new PasswordRsaTask(this));
	}

	public void outPassword(final String realPower) {
		handler.post(new PasswordOutputTask(this, realPower));
	}
}
