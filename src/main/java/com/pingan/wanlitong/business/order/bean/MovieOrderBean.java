/*
 * Serializable value object for one movie ticket order, with a getter and setter for each of its
 * eighteen string fields and no other logic. MovieOrderListResponse yields lists of these, which
 * MovieOrderActivity collects into orderList and hands to MovieOrderAdapter. Nothing is validated
 * or converted, so amounts, counts, times and status codes all stay in the text form they were
 * given.
 */
package com.pingan.wanlitong.business.order.bean;

import java.io.Serializable;

/** 
 * 电影票订单
 */
public class MovieOrderBean implements Serializable {
	/**
	 * An instance serialized under a different value will not deserialize into this class, so
	 * change the value only when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String productName;
	private String createTime;
	private String productType;
	/**
	 * Cash amounts and points are plain strings; parse them before any arithmetic, and expect the
	 * text to be kept exactly as it was set.
	 */
	private String sumCash;
	private String payCash;
	private String payPoints;
	/**
	 * The status is a string code rather than an enum, so comparisons need equals and unknown
	 * codes pass through unchanged.
	 */
	private String orderStatusCode;
	private String orderTypeTaobao;
	/**
	 * The ticket count is text as well, not an int, so sums or comparisons need parsing first.
	 */
	private String ticketCounts;
	private String displayTime;
	private String cinemaAddress;
	private String seatNumber;
	private String picture;
	private String couponCode;
	private String payType;
	private String failureTime;
	private String glwOrderStatus;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getSumCash() {
		return sumCash;
	}
	public void setSumCash(String sumCash) {
		this.sumCash = sumCash;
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
	public String getOrderStatusCode() {
		return orderStatusCode;
	}
	public void setOrderStatusCode(String orderStatusCode) {
		this.orderStatusCode = orderStatusCode;
	}
	public String getOrderTypeTaobao() {
		return orderTypeTaobao;
	}
	public void setOrderTypeTaobao(String orderTypeTaobao) {
		this.orderTypeTaobao = orderTypeTaobao;
	}
	public String getTicketCounts() {
		return ticketCounts;
	}
	public void setTicketCounts(String ticketCounts) {
		this.ticketCounts = ticketCounts;
	}
	public String getDisplayTime() {
		return displayTime;
	}
	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
	public String getCinemaAddress() {
		return cinemaAddress;
	}
	public void setCinemaAddress(String cinemaAddress) {
		this.cinemaAddress = cinemaAddress;
	}
	public String getSeatNumber() {
		return seatNumber;
	}
	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getFailureTime() {
		return failureTime;
	}
	public void setFailureTime(String failureTime) {
		this.failureTime = failureTime;
	}
	public String getGlwOrderStatus() {
		return glwOrderStatus;
	}
	public void setGlwOrderStatus(String glwOrderStatus) {
		this.glwOrderStatus = glwOrderStatus;
	}
	
	
}
