/*
 * Serializable settings for one ssid: supported operators in priority order, a preferred ssid, an
 * identifier and a white-list flag.
 */
package com.pingan.wifi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 一个ssid的配置: 支持的运营商(按优先顺序), 优先连接的ssid */
public class SsidConfigItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ssid;
	public String identifier;
	public String priorSsid;
	public boolean isSupportWhiteList;
	public List<String> supplierList = new ArrayList<String>();
}
