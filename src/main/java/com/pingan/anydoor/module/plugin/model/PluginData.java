package com.pingan.anydoor.module.plugin.model;

import com.pingan.anydoor.module.plugin.model.PluginInfo;
import java.util.List;

/** A plugin list with its data version and app. */
public class PluginData implements Cloneable {

	public String appId;
	public String dataVersion;
	public List<PluginInfo> data;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}

	public List<PluginInfo> getData() {
		return data;
	}

	public void setData(List<PluginInfo> data) {
		this.data = data;
	}

	/** A copy that shares the plugin list's entries; the list itself is copied. */
	@Override
	public PluginData clone() {
		try {
			PluginData copy = (PluginData) super.clone();
			copy.data = data == null ? null : new java.util.ArrayList<PluginInfo>(data);
			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return "PluginData{" + "appId=" + appId + ", " + "dataVersion=" + dataVersion + ", " + "data=" + data + "}";
	}
}
