/*
 * Serializable product record that serves as the element type in the list, preview and
 * recommendation responses and in the two-product wrapper. Every field is a string, including
 * counts such as exchangeNum, limitNum and leaves, so callers must parse them before doing
 * arithmetic. isNormal is the only field with a setter; all the others are exposed through getters
 * alone.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import java.io.Serializable;

public class ScoreGiftProductBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	//兑换信息
	private String beginTime;	//开始时间
	private String categlogId;	//目录ID
	private String endTime;		//结束时间
	/**
	 * Kept as text, unlike the int exchangeNum of ScoreGiftMainProductDetailBean, so it cannot be
	 * compared numerically without parsing first.
	 */
	private String exchangeNum;	//已兑换个数
	private String isNormal;	//是否正常
	private String isDisplayCountDown; //是否展示倒计时
	private String leaves;		//剩余
	private String limitNum;	//限制购买数量
	private String lotteryNum;	//抽奖人数
	private String phonePrice;	//原价
	/**
	 * Kept apart from usePoint and phonePrice; getPointsAndCash returns it unchanged.
	 */
	private String pointsAndCash;	//活动价
	private String productName;	//商品名称
	private String productRowid;	//产品id
	private String rewardNum;	//中奖人数
	private String smallPic;	//产品小图路径
	private String usePoint;	//使用积分
	
	
	
	public String getIsNormal() {
		return isNormal;
	}

	public void setIsNormal(String isNormal) {
		this.isNormal = isNormal;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getCateglogId() {
		return categlogId;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getExchangeNum() {
		return exchangeNum;
	}

	public String getIsDisplayCountDown() {
		return isDisplayCountDown;
	}

	public String getLeaves() {
		return leaves;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public String getLotteryNum() {
		return lotteryNum;
	}

	public String getPhonePrice() {
		return phonePrice;
	}

	/**
	 * 积分和金钱起混合积分
	 */
	public String getPointsAndCash() {
		return pointsAndCash;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductRowid() {
		return productRowid;
	}

	public String getRewardNum() {
		return rewardNum;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public String getUsePoint() {
		return usePoint;
	}

	
}
