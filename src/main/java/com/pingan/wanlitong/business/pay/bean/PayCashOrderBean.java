/*
 * Serializable holder for the order data that the cash payment pages receive. It has no logic:
 * each field has a plain getter and setter, and nothing is checked or derived. Fields keep Java
 * defaults until set, so strings are null and numbers are 0.
 */
package com.pingan.wanlitong.business.pay.bean;

import java.io.Serializable;

/**
 * The order handed to the cash payment pages.
 */
public class PayCashOrderBean implements Serializable {
	/**
	 * Fixed at 1L, so the stream class id does not change when fields change; a field whose type
	 * changes still fails on reading an older stream.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId;
	private int orderType;
	private String orderTime;
	private String outTradeNo;
	/**
	 * Money amounts are held as double, score amounts as int.
	 */
	private double payMoney;
	/**
	 * Score counterpart of payMoney; an int, so it can never hold fractional points.
	 */
	private int payScore;
	private String phone;
	/**
	 * Held as a single string, not a list; the bean neither splits nor parses it.
	 */
	private String productArray;
	private String productId;
	private String productName;
	private int productNum;
	private double singleMoney;
	private int singleScore;
	private double totalMoney;
	private int totalScore;
	/**
	 * A long and failureTime a String, held side by side; nothing here keeps the two consistent or
	 * converts one into the other.
	 */
	private long validity;
	private String failureTime;

	public String getOrderId() {
		// Returns the stored value as is: null if setOrderId was never called.
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public double getPayMoney() {
		// No rounding is applied, so a value such as 0.1 + 0.2 comes back exactly as it was
		// stored.
		return payMoney;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public int getPayScore() {
		return payScore;
	}

	public void setPayScore(int payScore) {
		this.payScore = payScore;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProductArray() {
		return productArray;
	}

	public void setProductArray(String productArray) {
		this.productArray = productArray;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public double getSingleMoney() {
		return singleMoney;
	}

	public void setSingleMoney(double singleMoney) {
		this.singleMoney = singleMoney;
	}

	public int getSingleScore() {
		return singleScore;
	}

	public void setSingleScore(int singleScore) {
		this.singleScore = singleScore;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public long getValidity() {
		return validity;
	}

	public void setValidity(long validity) {
		this.validity = validity;
	}

	public String getFailureTime() {
		// Never derived from validity or orderTime; null unless set.
		return failureTime;
	}

	public void setFailureTime(String failureTime) {
		this.failureTime = failureTime;
	}
}
