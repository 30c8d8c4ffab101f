/*
 * Two SSID lists, supported and excluded, each naming its operators; Gson fills them from JSON.
 */
package com.pingan.pinganwificore.service.response;

import java.util.List;

/** 本地的Ssid白名单和排除名单 */
public class WifiConfigResponse {
	public Body body;

	public static class Body {
		public List<SsidList> supportSsidList;
		public List<SsidList> excludeSsidList;
	}

	public static class SsidList {
		public String ssid;
		public List<String> supplierList;
	}
}
