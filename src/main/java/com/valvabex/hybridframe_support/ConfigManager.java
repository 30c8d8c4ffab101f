package com.valvabex.hybridframe_support;

import java.util.HashMap;
import java.util.Map;

/**
 * The frame's settings: the run model, where the server keeps the app list and the manifests,
 * and the ids of the apps the host knows by role (e.g. "unioncashierid").
 */
public class ConfigManager {
	int appModel = 1;
	String urlBase = "http://127.0.0.1/hybridframe/";
	String appListUrl = urlBase + "applist.json";
	final Map<String, String> appIds = new HashMap<String, String>();

	public ConfigManager() {
		appIds.put("unioncashierid", "app_000016");
	}

	public int getAppModel() {
		return appModel;
	}

	public String getUrlBase() {
		return urlBase;
	}

	public String getAppListUrl() {
		return appListUrl;
	}

	public Map<String, String> getAppIds() {
		return appIds;
	}
}
