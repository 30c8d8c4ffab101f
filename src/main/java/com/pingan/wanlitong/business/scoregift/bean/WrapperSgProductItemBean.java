/*
 * Pairs two ScoreGiftProductBean entries for one row, with type choosing whether both are shown or
 * one is shown centred.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import java.io.Serializable;

public class WrapperSgProductItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ScoreGiftProductBean leftBean;
	private ScoreGiftProductBean rightBean;
	/**
	 * Defaults to 0, the two-item layout; nothing here checks that rightBean is null when type is
	 * 1.
	 */
	private int type = 0;	//0--展示两个的  1--展示一个的，并且进行居中处理
	
	public ScoreGiftProductBean getLeftBean() {
		return leftBean;
	}
	public void setLeftBean(ScoreGiftProductBean leftBean) {
		this.leftBean = leftBean;
	}
	public ScoreGiftProductBean getRightBean() {
		return rightBean;
	}
	public void setRightBean(ScoreGiftProductBean rightBean) {
		this.rightBean = rightBean;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
