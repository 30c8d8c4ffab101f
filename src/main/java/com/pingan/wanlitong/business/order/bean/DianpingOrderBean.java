/*
 * Holds one order as text fields plus an int quantity, each with a plain getter and setter that
 * store and return the value unchanged. Cash and point amounts are Strings, so nothing here parses
 * or totals them. The class implements Serializable, so an order can be passed whole through
 * standard Java serialization.
 */
package com.pingan.wanlitong.business.order.bean;

import java.io.Serializable;

public class DianpingOrderBean implements Serializable{

	/**
	 * Fixed serialization version; changing it makes streams written earlier fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * bonusPoints and receivePoints are separate fields; neither is derived from the other.
	 */
	private String bonusPoints;
	private String createTime;
	/**
	 * Kept apart from orderId; the two are never compared or merged here.
	 */
	private String exOrderId;
	private String imageUrl;
	private String orderId;//订单号
	private String orderStatus;
	
	/**
	 * payCash, payPoints, sumCash and sumPoints are set independently, and the class never checks
	 * that the paid parts match the sums.
	 */
	private String payCash;
	private String payPoints;
	private String payType;
	/**
	 * An int, so an order whose quantity was never set reads as 0 rather than null, unlike the
	 * String fields.
	 */
	private int prdNum;//团购券数量
	private String productId;
	private String productName;
	private String productType;
	private String receivePoints;
	private String sumCash;
	private String sumPoints;

	public String getReceivePoints() {
		return receivePoints;
	}

	public void setReceivePoints(String receivePoints) {
		this.receivePoints = receivePoints;
	}

	public String getBonusPoints() {
		return bonusPoints;
	}

	public void setBonusPoints(String bonusPoints) {
		this.bonusPoints = bonusPoints;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getExOrderId() {
		return exOrderId;
	}

	public void setExOrderId(String exOrderId) {
		this.exOrderId = exOrderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayCash() {
		return payCash;
	}

	public void setPayCash(String payCash) {
		this.payCash = payCash;
	}

	public String getPayPoints() {
		return payPoints;
	}

	public void setPayPoints(String payPoints) {
		this.payPoints = payPoints;
	}

	public String getSumCash() {
		return sumCash;
	}

	public void setSumCash(String sumCash) {
		this.sumCash = sumCash;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * Static, so it returns the same serialization constant without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getPrdNum() {
		return prdNum;
	}

	public void setPrdNum(int prdNum) {
		this.prdNum = prdNum;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSumPoints() {
		return sumPoints;
	}

	public void setSumPoints(String sumPoints) {
		this.sumPoints = sumPoints;
	}
	
}
