/*
 * Pairs a list of forbidden SDK names with a list of AppItem entries; toString prints both.
 */
package com.pingan.anydoor.model;

import java.util.List;

/**
 * @info:是否接入任意门以及不支持的sdk列表
 *
 */
public class  AnyDoor {
	public List<String> forbiddenSdkList;
	
	public List<AppItem> appList;

	@Override
	public String toString() {
		return "AnyDoor [forbiddenSdkList=" + forbiddenSdkList + ", appList="
				+ appList + "]";
	}
}
