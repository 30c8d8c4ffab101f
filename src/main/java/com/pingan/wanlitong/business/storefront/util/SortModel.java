/*
 * Plain city record with id, name and coordinates defaulting to empty strings, plus sortLetters,
 * left null.
 */
package com.pingan.wanlitong.business.storefront.util;

/**
 * 城市排序类
 *
 */
public class SortModel {
	public String sortLetters;

	public String cityId = "";
	public String cityName = "";
	public String Latitude = "";
	public String Longitude = "";

	public SortModel() {
	}
}
