/*
 * Mutable holder for one name string, set through the constructor or the setter.
 */
package com.pingan.wanlitong.business.home.bean;

public class FindScoreBean {
	private String scoreWayName;

	public String getScoreWayName() {
		return scoreWayName;
	}

	public void setScoreWayName(String scoreWayName) {
		this.scoreWayName = scoreWayName;
	}

	public FindScoreBean(String scoreWayName) {
		super();
		this.scoreWayName = scoreWayName;
	}

}
