/*
 * Carries the personal-center entry data: a configured list kept as one string, a string-to-string
 * map, and four URL and id pairs in fixed slots. Every field is public with a plain getter and
 * setter, so callers may read and write either way. Nothing is validated and any field may be
 * null. toString prints all ten fields in declaration order, the map through HashMap's own
 * toString.
 */
package com.pingan.anydoor.module.pcenter.model;

import java.util.HashMap;

/** The personal-center entries: the configured list and map, and the first four entries' URLs and ids. */
public class UrlData {

	public String cfgList;
	/**
	 * The map is stored by reference: the setter keeps the caller's HashMap and the getter hands
	 * back that same object, so a change made through either side shows in both.
	 */
	public HashMap<String,String> cfgMap;
	/**
	 * Each entry spans two fields, its URL and its id, set separately; nothing keeps them paired,
	 * so updating one without the other leaves them out of step.
	 */
	public String myFirst;
	public String myFirstId;
	public String mySecond;
	public String mySecondId;
	public String myThird;
	public String myThirdId;
	public String myFourth;
	public String myFourthId;

	public String getCfgList() {
		return cfgList;
	}

	public void setCfgList(String cfgList) {
		this.cfgList = cfgList;
	}

	public HashMap<String,String> getCfgMap() {
		return cfgMap;
	}

	public void setCfgMap(HashMap<String,String> cfgMap) {
		this.cfgMap = cfgMap;
	}

	public String getMyFirst() {
		return myFirst;
	}

	public void setMyFirst(String myFirst) {
		this.myFirst = myFirst;
	}

	public String getMyFirstId() {
		return myFirstId;
	}

	public void setMyFirstId(String myFirstId) {
		this.myFirstId = myFirstId;
	}

	public String getMySecond() {
		return mySecond;
	}

	public void setMySecond(String mySecond) {
		this.mySecond = mySecond;
	}

	public String getMySecondId() {
		return mySecondId;
	}

	public void setMySecondId(String mySecondId) {
		this.mySecondId = mySecondId;
	}

	public String getMyThird() {
		return myThird;
	}

	public void setMyThird(String myThird) {
		this.myThird = myThird;
	}

	public String getMyThirdId() {
		return myThirdId;
	}

	public void setMyThirdId(String myThirdId) {
		this.myThirdId = myThirdId;
	}

	public String getMyFourth() {
		return myFourth;
	}

	public void setMyFourth(String myFourth) {
		this.myFourth = myFourth;
	}

	public String getMyFourthId() {
		return myFourthId;
	}

	public void setMyFourthId(String myFourthId) {
		this.myFourthId = myFourthId;
	}

	@Override
	public String toString() {
		return "UrlData{" + "cfgList=" + cfgList + ", " + "cfgMap=" + cfgMap + ", " + "myFirst=" + myFirst + ", " + "myFirstId=" + myFirstId + ", " + "mySecond=" + mySecond + ", " + "mySecondId=" + mySecondId + ", " + "myThird=" + myThird + ", " + "myThirdId=" + myThirdId + ", " + "myFourth=" + myFourth + ", " + "myFourthId=" + myFourthId + "}";
	}
}
