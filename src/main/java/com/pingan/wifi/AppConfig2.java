/*
 * A process-wide singleton with the user id set by the host and fixed SDK settings. Its timeouts
 * are given in seconds.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.AppGlobal;

/** SDK的运行参数: 用户, 环境和各阶段的超时(秒) */
public final class AppConfig2 {
	private static final AppConfig2 instance = new AppConfig2();
	/**
	 * Starts as an empty string, not null, until setUid is called.
	 */
	private String uid = "";

	public static AppConfig2 getInstance() {
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/** 宿主设置的环境: "stg"或"prd"(其他值), 选默认配置文件 */
	public String getEnvironment() {
		// Any value other than "stg", including null, gives "prd".
		return "stg".equals(AppGlobal.getInstance().getEnvironment()) ? "stg" : "prd";
	}

	public int getSearchTimeout() {
		return 10;
	}

	public int getScanTimeout() {
		return 10;
	}

	public int getConnectApTimeout() {
		return 20;
	}

	public int getLoginTimeout() {
		return 30;
	}

	public int getMinSignalLevel() {
		return -90;
	}
}
