/*
 * Holds one city with its name, its pinyin and the initials as three read-only strings.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import java.io.Serializable;

/** A group-buying city: its name, its pinyin and the pinyin's initials. */
public class DianPingCityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String pinyin;
	private String abbr;

	/**
	 * Leaves every field null.
	 */
	public DianPingCityBean() {
	}

	public DianPingCityBean(String name, String pinyin, String abbr) {
		this.name = name;
		this.pinyin = pinyin;
		this.abbr = abbr;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getAbbr() {
		return abbr;
	}
}
