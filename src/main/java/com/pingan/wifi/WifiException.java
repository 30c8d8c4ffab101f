/*
 * Unchecked exception that carries an integer error code and an optional message. Codes in the
 * 5000 range relate to access-point login and logout, 1000 to network I/O, and 4000 is the default
 * system error. getErrorMessage returns the explicit message when one was given, and otherwise a
 * fixed Chinese text chosen by the code.
 */
package com.pingan.wifi;

import android.text.TextUtils;

/**
 * WiFi异常
 */
public final class WifiException extends RuntimeException {
	private static final long serialVersionUID = -8869898975546668251L;
	
	public static final int ERROR_AP_LOGIN_TIMEOUT = 5006;

	public static final int ERROR_AP_NO_LOGIN = 5005;

	public static final int ERROR_AP_PARAMETER = 5004;

	public static final int ERROR_AP_LOGOUT_FAILED = 5003;

	public static final int ERROR_AP_LOGIN_FAILED = 5002;

	public static final int ERROR_AP_RETURN_DATA = 5001;

	/** 钓鱼AP */
	public static final int ERROR_AP_FISH = 5000;

	public static final int ERROR_IO = 1000;

	public static final int ERROR_SYSTEM = 4000;

	private String errorMessage;
	private int errorCode;

	public final int getErrorCode() { return errorCode; }

	public WifiException() {
		// Constructors that take no code fall back to ERROR_SYSTEM.
		this(ERROR_SYSTEM);
	}

	public WifiException(int errorCode) {
		this.errorCode = errorCode;
	}

	public WifiException(int errorCode, Exception cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public WifiException(int errorCode, String errorMsg) {
		// errorMessage is set only here and by the String constructor that delegates here. The
		// cause constructors leave it null, so getErrorMessage never uses the cause's message.
		super(errorMsg);
		this.errorMessage = errorMsg;
		this.errorCode = errorCode;
	}

	public WifiException(Exception cause) {
		this(ERROR_SYSTEM, cause);
	}

	public WifiException(String errorMsg) {
		this(ERROR_SYSTEM, errorMsg);
	}

	public final String getErrorMessage() {
		String msg = null;
		if (!TextUtils.isEmpty(this.errorMessage)) { msg = this.errorMessage; }
		else {
			// An empty errorMessage counts as absent. Unknown codes get the same text as
			// ERROR_SYSTEM, e.g. code 9999 yields 系统错误.
			switch (this.errorCode) {
				case ERROR_SYSTEM: msg = "系统错误"; break;
				case ERROR_IO: msg = "网络异常"; break;
				case ERROR_AP_FISH: msg = "钓鱼AP"; break;
				case ERROR_AP_RETURN_DATA: msg = "AP返回数据异常"; break;
				case ERROR_AP_LOGIN_FAILED: msg = "登录失败"; break;
				case ERROR_AP_LOGOUT_FAILED: msg = "登出失败"; break;
				case ERROR_AP_PARAMETER: msg = "登陆参数错误"; break;
				case ERROR_AP_NO_LOGIN: msg = "未登陆"; break;
				case ERROR_AP_LOGIN_TIMEOUT: msg = "登陆超时"; break;
				default: msg = "系统错误"; 
			}
		}
		return msg;
	}
}
