/*
 * Read-only prize name and type. With no setters, both stay null until filled from outside.
 */
package com.pingan.wanlitong.business.laba.bean;

import java.io.Serializable;

/**
 * 用户获得的奖品
 */
public class LabaUserAwardBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String productName;
	private String productType;

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}
}
