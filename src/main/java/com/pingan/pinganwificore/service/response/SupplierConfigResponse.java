/*
 * Reply of SupplierConfigService: for each operator a server URL and a reminder interval, plus an
 * account section and a DNS list. Every nested class is Serializable as well, so the whole reply
 * can be serialized.
 */
package com.pingan.pinganwificore.service.response;

import java.io.Serializable;
import java.util.List;

/** 运营商配置 */
public class SupplierConfigResponse implements Serializable {
	/**
	 * A fixed version id; changing it makes copies serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;
	public String code;
	public Body body;

	public static class Body implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<AppConfig> appConfig;
		public AccountConfig accountConfig;
		public List<Dns> dns;
	}

	public static class AppConfig implements Serializable {
		private static final long serialVersionUID = 1L;
		public String supplier;
		public Config config;
	}

	public static class Config implements Serializable {
		private static final long serialVersionUID = 1L;
		public String serverUrl;
		/** 热点提醒间隔(秒) */
		public long timeout;
	}

	public static class AccountConfig implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	public static class Dns implements Serializable {
		private static final long serialVersionUID = 1L;
		public String dns;
	}
}
