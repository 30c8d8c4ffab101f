/*
 * Pairs a left and a right main-page product bean with an image path for a recommendation entry.
 * All three are plain settable fields, and nothing here requires either side to be set before use.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import java.io.Serializable;

public class WrapperScoreGiftItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ScoreGiftMainProductDetailBean leftBean;
	private ScoreGiftMainProductDetailBean rightBean;
	private String recommendImgPath;
	
	public ScoreGiftMainProductDetailBean getLeftBean() {
		return leftBean;
	}
	public void setLeftBean(ScoreGiftMainProductDetailBean leftBean) {
		this.leftBean = leftBean;
	}
	public ScoreGiftMainProductDetailBean getRightBean() {
		return rightBean;
	}
	public void setRightBean(ScoreGiftMainProductDetailBean rightBean) {
		this.rightBean = rightBean;
	}
	public String getRecommendImgPath() {
		return recommendImgPath;
	}
	public void setRecommendImgPath(String recommendImgPath) {
		this.recommendImgPath = recommendImgPath;
	}
	
}
