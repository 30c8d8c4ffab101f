package com.pingan.wanlitong.business.scoregift.bean;

import java.io.Serializable;

public class ScoreGiftMainProductDetailBean implements Serializable, Comparable<ScoreGiftMainProductDetailBean> {
	
	private static final long serialVersionUID = 1L;
	//兑换信息
	private String beginTime;	//开始时间
	private String categlogId;	//目录ID
	private String endTime;		//结束时间
	/**
	 * Held as an int here, unlike the String exchangeNum in ScoreGiftProductBean.
	 */
	private int exchangeNum;	//已兑换个数
	private String isDisplayCountDown; //是否展示倒计时
	private String isRecommend;//是否是推荐
	private int weight;//权重
	private String phonePrice;	//原价
	private String pointsAndCash;	//活动价
	private String productName;	//商品名称
	private String productRowid;	//产品id
	private String smallPic;	//产品小图路径
	private String usePoint;	//使用积分
	
	
	public String getIsDisplayCountDown() {
		return isDisplayCountDown;
	}

	public void setIsDisplayCountDown(String isDisplayCountDown) {
		this.isDisplayCountDown = isDisplayCountDown;
	}
	
	public int getExchangeNum() {
		return exchangeNum;
	}

	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}
	
	
	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getCateglogId() {
		return categlogId;
	}

	public String getSmallPic() {
		return smallPic;
	}
	
	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getPhonePrice() {
		return phonePrice;
	}
	

	public String getPointsAndCash() {
		return pointsAndCash;
	}

	public String getProductName() {
		return productName;		
	}


	public String getProductRowid() {
		return productRowid;
	}
	
	
	public String getUsePoint() {
		return usePoint;
	}

	@Override
	public String toString() {
		return productName;
	}
	
	/**
	 * When both items are recommended ("Y"), they sort by weight, highest first. A recommended
	 * item comes ahead of a non-recommended one; otherwise the higher exchangeNum comes first. For example,
	 * weights 5 and 9 put the 9 item ahead. Both beans need a non-null isRecommend, since equals
	 * is called on it.
	 */
	@Override
	public int compareTo(ScoreGiftMainProductDetailBean another) {
		
		if(another.getIsRecommend().equals("Y") && getIsRecommend().equals("Y")){
			return another.getWeight()-this.weight;
		}else if(another.getIsRecommend().equals("Y") != getIsRecommend().equals("Y")){
			return getIsRecommend().equals("Y") ? -1 : 1;
		}else {
			return another.getExchangeNum()-this.exchangeNum;
		}
		
		
	}
	
}
