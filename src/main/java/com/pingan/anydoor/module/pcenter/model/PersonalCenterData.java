/*
 * Holds the personal-center user as four public string fields, each with a plain getter and
 * setter. Nothing is checked or converted, so any field may be null, and toString prints all four
 * in declaration order, with a null field showing as "null".
 */
package com.pingan.anydoor.module.pcenter.model;

/** The user shown in the personal center. */
public class PersonalCenterData {

	public String name;
	public String dealMobileNo;
	public String headurl;
	/**
	 * isTOAUser is kept as text, not a boolean, so callers compare its string value themselves.
	 */
	public String isTOAUser;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDealMobileNo() {
		return dealMobileNo;
	}

	public void setDealMobileNo(String dealMobileNo) {
		this.dealMobileNo = dealMobileNo;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getIsTOAUser() {
		return isTOAUser;
	}

	public void setIsTOAUser(String isTOAUser) {
		this.isTOAUser = isTOAUser;
	}

	@Override
	public String toString() {
		return "PersonalCenterData{" + "name=" + name + ", " + "dealMobileNo=" + dealMobileNo + ", " + "headurl=" + headurl + ", " + "isTOAUser=" + isTOAUser + "}";
	}
}
