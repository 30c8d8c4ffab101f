/*
 * Holds one life-type order list item as fields with accessors that store and return values
 * unchanged. Unlike the other order beans, it does not implement Serializable. Two accessor pairs
 * use names that differ from their fields: creatTime reads and writes createTime, and Phone reads
 * and writes rechargePhoneNum.
 */
package com.pingan.wanlitong.business.order.bean;

/**
 * 接口名称：生活类订单订单列表项
 */
public class LifeOrderBean{

	/**
	 * Reached only through getCreatTime and setCreatTime, spelled differently from the field.
	 */
	private String createTime;//交易时间
	private String exchangeFee;//手续费
	private String imageName;//卡片名称
	private String imageUrl;//卡片图片域名地址
	private String merId;//卡片ID
	/**
	 * A primitive boolean, so it reads as false when never set; its getter is getOrderFlag, not
	 * isOrderFlag.
	 */
	private boolean orderFlag;//是否可以删除订单
	private String orderId;
	private String orderStatusCode;
	private String payCash;//现金支付金额
	private String payPoints;//积分支付数量
	private String payType;//支付类型 00:wlt 01:银联 02:积分+银联
	private String picture;//图片
	/**
	 * A String here, whereas DianpingOrderBean keeps its quantity as an int.
	 */
	private String prdNum;//数量
	private String productName;
	private String productType;
	/**
	 * Reached only through getPhone and setPhone.
	 */
	private String rechargePhoneNum;//充值电话
	private String reqId;//生活类订单号
	/**
	 * A double that defaults to 0.0, while payCash and payPoints are Strings; as binary floating
	 * point, an amount such as 0.1 may not be stored exactly.
	 */
	private double sumCash;//消费总金额
	private String sysTxnId;//流水号

	/**
	 * exchangeFee, merId, reqId and orderFlag have getters but no setters in this class.
	 */
	public String getExchangeFee() {
		return exchangeFee;
	}

	public String getMerId() {
		return merId;
	}

	public String getReqId() {
		return reqId;
	}

	public boolean getOrderFlag() {
		return orderFlag;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductName() {
		return productName;
	}

	public String getCreatTime() {
		return createTime;
	}

	public String getProductType() {
		return productType;
	}

	public double getSumCash() {
		return sumCash;
	}

	public String getPayCash() {
		return payCash;
	}

	public String getPayPoints() {
		return payPoints;
	}

	public String getPayType() {
		return payType;
	}

	public String getOrderStatusCode() {
		return orderStatusCode;
	}
	
	public String getPicture() {
		return picture;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	public String getPrdNum() {
		return prdNum;
	}
	
	public String getSysTxnId() {
		return sysTxnId;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public void setCreatTime(String creatTime) {
		this.createTime = creatTime;
	}
	
	public void setProductType(String productType) {
		this.productType = productType;
	}
	
	public void setSumCash(double sumCash) {
		this.sumCash = sumCash;
	}
	
	public void setPayCash(String payCash) {
		this.payCash = payCash;
	}
	
	public void setPayPoints(String payPoints) {
		this.payPoints = payPoints;
	}
	
	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	public void setOrderStatusCode(String orderStatusCode) {
		this.orderStatusCode = orderStatusCode;
	}
	
	public void setPicture(String picture) {
		this.picture = picture;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public void setPrdNum(String prdNum) {
		this.prdNum = prdNum;
	}
	
	public void setSysTxnId(String sysTxnId) {
		this.sysTxnId = sysTxnId;
	}

	public String getPhone() {
		return rechargePhoneNum;
	}
	
	public void setPhone(String phone) {
		this.rechargePhoneNum = phone;
	}
}
