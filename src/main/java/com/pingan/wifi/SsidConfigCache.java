/*
 * Serializable cache of ssid configs keyed by ssid, stamped with the time of its last update.
 */
package com.pingan.wifi;

import java.io.Serializable;
import java.util.HashMap;

/** 缓存的Ssid配置, 按ssid索引 */
public class SsidConfigCache implements Serializable {
	private static final long serialVersionUID = 1L;
	public long updateTimestamp;
	public HashMap<String, SsidConfigItem> ssidList = new HashMap<String, SsidConfigItem>();
}
