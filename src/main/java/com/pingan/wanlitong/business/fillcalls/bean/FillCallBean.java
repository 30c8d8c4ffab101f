/*
 * Holds one phone-credit product from the denomination list, with every price, point and
 * identifier kept as a String. It has no setters or constructor, so its fields are filled only by
 * reflection, such as Gson parsing of FillCallListResponse or Java deserialization. Callers must
 * parse the numeric strings themselves.
 */
package com.pingan.wanlitong.business.fillcalls.bean;

import java.io.Serializable;

public class FillCallBean implements Serializable{
	private String productId; //产品编号
	private String repositoryId;//商品代码
	private String payType; //支付方式
	private String salePrice;//销售价格
	private String purePoints;//纯积分
	private String cash;//现金
	private String points;//积分
	private String productType;//商品类型
	private String productFreeTaxPrice;//商品无税价格
	private String productName;//商品名称
	private String productSupplier;//商品供应商
	private String productDistributorId;//渠道代码
	private String saleCost;//销售成本
	private String marketPrice;//市场价格
	/**
	 * This class passes relationValue through as received and does not interpret it.
	 */
	private String relationValue;//关联值
	
	public String getProductId() {
		return productId;
	}
	public String getRepositoryId() {
		return repositoryId;
	}
	public String getPayType() {
		return payType;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public String getPurePoints() {
		return purePoints;
	}
	public String getCash() {
		return cash;
	}
	public String getPoints() {
		return points;
	}
	public String getProductType() {
		return productType;
	}
	public String getProductFreeTaxPrice() {
		return productFreeTaxPrice;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductSupplier() {
		return productSupplier;
	}
	public String getProductDistributorId() {
		return productDistributorId;
	}
	public String getSaleCost() {
		return saleCost;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public String getRelationValue() {
		return relationValue;
	}

	
	
}
