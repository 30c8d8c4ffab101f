/*
 * Plain mutable holder for one ranking row: user name, award points, exchange cash and rank, each
 * kept as a string exactly as set.
 */
package com.pingan.wanlitong.business.laba.bean;

public class LabaTopFiveBean {
	private String userName;
	private String awardPoints;
	private String exchangeCash;
	private String ranking;

	public String getUserName() {
		return userName;
	}

	/**
	 * The parameter is named useName and is stored in userName.
	 */
	public void setUserName(String useName) {
		this.userName = useName;
	}

	public String getAwardPoints() {
		return awardPoints;
	}

	public void setAwardPoints(String awardPoints) {
		this.awardPoints = awardPoints;
	}

	public String getExchangeCash() {
		return exchangeCash;
	}

	public void setExchangeCash(String exchangeCash) {
		this.exchangeCash = exchangeCash;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

}
