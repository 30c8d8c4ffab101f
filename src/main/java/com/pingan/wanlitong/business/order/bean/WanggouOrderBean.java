/*
 * Holds one order row as six text fields with getters and setters and no checks, so amounts,
 * points, dates and status keep whatever format the setter received.
 */
package com.pingan.wanlitong.business.order.bean;

public class WanggouOrderBean {
	private String merchantAccount; // 商家账号
	private String dateOrder; // 下单时间
	/**
	 * Price and points are strings, so sorting or summing them needs parsing first; an unset value
	 * is null, not zero.
	 */
	private String price; //金额
	private String intrPoint;//积分
	private String status;//状态
	private String orderId;// 订单ID
	public String getMerchantAccount() {
		return merchantAccount;
	}
	public void setMerchantAccount(String merchantAccount) {
		this.merchantAccount = merchantAccount;
	}
	public String getDateOrder() {
		return dateOrder;
	}
	public void setDateOrder(String dateOrder) {
		this.dateOrder = dateOrder;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getIntrPoint() {
		return intrPoint;
	}
	public void setIntrPoint(String intrPoint) {
		this.intrPoint = intrPoint;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	
}
