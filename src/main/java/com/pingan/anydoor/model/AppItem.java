/*
 * Describes one app entry: its appId, an open flag and its own forbidden-SDK list; toString prints
 * all three, and a null list prints as null.
 */
package com.pingan.anydoor.model;

import java.util.List;

/**
 * 
 * 产品化配置
 */
public class AppItem {
	/**
	 * 走h5跳转的id
	 */
	public String appId;

	/**
	 * h5app是否开放
	 */
	public boolean appIsOpen;

	/**
	 * 不支持的sdk列表
	 */
	public List<String> appForbiddenSdkList;

	@Override
	public String toString() {
		return "AppItem [appId=" + appId + ", appIsOpen=" + appIsOpen
				+ ", appForbiddenSdkList=" + appForbiddenSdkList + "]";
	}

}
