/*
 * Serializable holder for one product's point-exchange detail: name, price strings, time strings,
 * counts and a list of picture strings. Each value has a plain getter/setter pair that does no
 * validation or conversion. Most values are kept as strings; only limitNum is numeric. An instance
 * is reached through the result of ScoreGiftProductDetailResponse, which also carries that
 * response's recommended product list.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SGProductPointDetailDTOBean implements Serializable {
	 /**
	  * Fixed serialization version; if it changes, instances serialized under the old value fail
	  * to deserialize with InvalidClassException.
	  */
	 private static final long serialVersionUID = 1L;
	 /**
	  * endTime and nowTime stay raw strings; nothing in this bean parses them or compares one with
	  * the other.
	  */
	 private String endTime;
	 private String exchangeNum;
	 /**
	  * A text flag rather than a boolean, so callers compare its string value themselves.
	  */
	 private String isDisplayCountDown;
	 /**
	  * Held as a long although setLimitNum takes an int, so any value set through the setter stays
	  * within int range; the getter returns it as a long.
	  */
	 private long limitNum;
	 private String lotteryNum;
	 private String nowTime;
	 private String phonePrice;
	 private String productMsg;
	 private String productName;
	 /**
	  * The getter returns this same list reference and the setter stores the caller's, so changes
	  * a caller makes to that list show up in this bean.
	  */
	 private ArrayList<String> productPicArr;
	 private String productRowid;
	 private String rewardNum;
	 private String usePoint;
	 private String pointsAndCash;
	 
	 public String getPointsAndCash() {
		return pointsAndCash;
	}

	public void setPointsAndCash(String pointsAndCash) {
		this.pointsAndCash = pointsAndCash;
	}

	public String getEndTime()
	 {
		 return this.endTime;
	 }
	
	 public void setEndTime(String endTime)
	 {
		 this.endTime = endTime;
	 }
	
	 public String getExchangeNum()
	 {
		 return this.exchangeNum;
	 }
	
	 public void setExchangeNum(String exchangeNum)
	 {
		 this.exchangeNum = exchangeNum;
	 }
	
	 public String getIsDisplayCountDown()
	 {
		 return this.isDisplayCountDown;
	 }
	
	 public void setIsDisplayCountDown(String isDisplayCountDown)
	 {
		 this.isDisplayCountDown = isDisplayCountDown;
	 }
	
	 public long getLimitNum()
	 {
		 return this.limitNum;
	 }
	
	 public void setLimitNum(int limitNum)
	 {
		 this.limitNum = limitNum;
	 }
	
	 public String getLotteryNum()
	 {
		 return this.lotteryNum;
	 }
	
	 public void setLotteryNum(String lotteryNum)
	 {
		 this.lotteryNum = lotteryNum;
	 }
	
	 public String getNowTime()
	 {
		 return this.nowTime;
	 }
	
	 public void setNowTime(String nowTime)
	 {
		 this.nowTime = nowTime;
	 }
	
	 public String getPhonePrice()
	 {
		 return this.phonePrice;
	 }
	
	 public void setPhonePrice(String phonePrice)
	 {
		 this.phonePrice = phonePrice;
	 }
	
	 public String getProductMsg()
	 {
		 return this.productMsg;
	 }
	
	 public void setProductMsg(String productMsg)
	 {
		 this.productMsg = productMsg;
	 }
	
	 public String getProductName()
	 {
		 return this.productName;
	 }
	
	 public void setProductName(String productName)
	 {
		 this.productName = productName;
	 }
	
	 public ArrayList<String> getProductPicArr()
	 {
		 return this.productPicArr;
	 }
	
	 public void setProductPicArr(ArrayList<String> productPicArr)
	 {
		 this.productPicArr = productPicArr;
	 }
	
	 public String getProductRowid()
	 {
		 return this.productRowid;
	 }
	
	 public void setProductRowid(String productRowid)
	 {
		 this.productRowid = productRowid;
	 }
	
	 public String getRewardNum()
	 {
		 return this.rewardNum;
	 }
	
	 public void setRewardNum(String rewardNum)
	 {
		 this.rewardNum = rewardNum;
	 }
	
	 public String getUsePoint()
	 {
		 return this.usePoint;
	 }
	
	 public void setUsePoint(String usePoint)
	 {
		 this.usePoint = usePoint;
	 }
}
