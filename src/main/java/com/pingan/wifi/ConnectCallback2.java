package com.pingan.wifi;

/**
 * WiFi连接回调
 */
public interface ConnectCallback2 {
	/**
	 * 连接完成回调
	 * 
	 * @param connected true 已发起新连接，false 网络已连接
	 */
	public void onConnectResult(boolean connected);

	public void onConnectFailed();

}
