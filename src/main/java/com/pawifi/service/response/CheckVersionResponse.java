/*
 * Version-check reply: body.channelInfo holds the newest version's code, log and address, plus
 * upgradeList.
 */
package com.pawifi.service.response;

import cn.braretro.net.http.ServiceResponse;

import com.pingan.wifi.UpgradeInfo;

import java.util.List;

/** 最新版本, 及各旧版本的升级方式 */
public class CheckVersionResponse extends ServiceResponse {
	public Body body;

	public static class Body implements java.io.Serializable {
		public ChannelInfo channelInfo;
	}

	public static class ChannelInfo implements java.io.Serializable {
		/**
		 * Gson matches field names exactly, so the JSON keys must use this capitalization.
		 */
		public int VersionCode;
		public String VersionLog;
		public String VersionAddress;
		public List<UpgradeInfo> upgradeList;
	}
}
