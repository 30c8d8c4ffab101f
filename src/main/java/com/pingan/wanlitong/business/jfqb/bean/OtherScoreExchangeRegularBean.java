/*
 * Mutable holder whose four values are all strings, so score, cash and limit get no numeric
 * parsing or range checks here. Callers must parse them and handle null.
 */
package com.pingan.wanlitong.business.jfqb.bean;

import java.io.Serializable;

/**
 * The exchange rule of a partner score: name, score, cash value and limit.
 */
public class OtherScoreExchangeRegularBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String scoreName;
	private String score;
	private String cash;
	/**
	 * Returned exactly as set, with no default, and null until setExchageLimit is called.
	 */
	private String exchageLimit;

	public String getScoreName() {
		return scoreName;
	}

	public void setScoreName(String scoreName) {
		this.scoreName = scoreName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getExchageLimit() {
		return exchageLimit;
	}

	public void setExchageLimit(String exchageLimit) {
		this.exchageLimit = exchageLimit;
	}
}
