package com.pingan.wifi;

/** MessagePopup的按钮: 重试, 取消(onLoginFailed), 关闭(onLoginError) */
public interface PopupListener {
	void onRetry();

	void onLoginFailed();

	void onLoginError();
}
