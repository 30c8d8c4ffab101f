/*
 * Holds a show-flag string and a list of AppInfo entries; toString prints the list through each
 * entry's own toString, and a null list prints as null.
 */
package com.pingan.anydoor.module.app.model;

import java.util.List;

/** The app list and its filter flag. */
public class Appdata {

	public String cfgIsShow;
	public List<AppInfo> data;

	public String getCfgIsShow() {
		return cfgIsShow;
	}

	public void setCfgIsShow(String cfgIsShow) {
		this.cfgIsShow = cfgIsShow;
	}

	public List<AppInfo> getData() {
		return data;
	}

	public void setData(List<AppInfo> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Appdata{" + "cfgIsShow=" + cfgIsShow + ", " + "data=" + data + "}";
	}
}
