/*
 * Reply of GetSsidConfigService: each SSID entry lists operators with a status flag. The list
 * fields start empty, so when a key is missing from the JSON, Gson leaves an empty list instead of
 * null.
 */
package com.pingan.pinganwificore.service.response;

import java.util.ArrayList;
import java.util.List;

/** Ssid配置 */
public class GetSsidConfigResponse {
	public String code;
	public Body body;

	public static class Body {
		public long lastUpdatedTime;
		public List<SsidList> ssidList = new ArrayList<SsidList>();
	}

	public static class SsidList {
		public String ssid;
		public String identifier;
		public String priorSsid;
		public boolean isSupportWhiteList;
		public List<Supplier> supplierList = new ArrayList<Supplier>();
	}

	public static class Supplier {
		public String supplier;
		/** 1为启用 */
		public int status;
	}
}
