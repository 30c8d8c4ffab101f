package com.pingan.wanlitong.business.movie.bean;

import java.io.Serializable;

/**
 * A city of a city list: id, name, pinyin, and the title of its index group (a letter, or the
 * hot-city title). Cities sort by pinyin, so copies whose pinyin starts with "#" come first.
 */
public class City implements Serializable, Comparable<City> {
	private static final long serialVersionUID = 1L;
	private String cityId;
	private String cityName;
	private String pinyin;
	private String title;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int compareTo(City another) {
		return String.valueOf(pinyin).compareToIgnoreCase(String.valueOf(another.pinyin));
	}
}
