/*
 * Serializable holder of one oil card product: its identifiers, name, supplier, prices, relation
 * value, pay type and cash and point amounts. Every field is text with its own setter and getter.
 * The card click listener reads it from a view tag, and it is passed on to the confirmation page.
 * OilCardInitListResponse in this package holds a list of this type, which is distinct from the
 * nested OilCardInfoResponse.OilCardBean.
 */
package com.pingan.wanlitong.business.oilcard.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field changes it for any stored serialized copy.
 */
public class OilCardBean implements Serializable {

    /**
     * 产品ID
     */
    private String productId;

    /**
     * 产品种类
     */
    private String productType;

    /**
     * 无税价
     */
    private String productFreeTaxPrice;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 供货商
     */
    private String productSupplier;

    /**
     * 供应商ID
     */
    private String productDistributorId;

    private String saleCost;

    /**
     * 市场价
     */
    private String marketPrice;

    private String relationValue;

    /**
     * 库存ID
     */
    private String repositoryId;

    /**
     * 支付类型
     */
    private String payType;

    /**
     * 销售价
     */
    private String salePrice;

    /**
     * 纯积分
     */
    private String purePoints;

    /**
     * 现金
     */
    private String cash;

    /**
     * 积分
     */
    private String points;

    /**
     * Setters store the value as given: nothing is trimmed or parsed, and null is accepted.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductFreeTaxPrice(String productFreeTaxPrice) {
        this.productFreeTaxPrice = productFreeTaxPrice;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSupplier(String productSupplier) {
        this.productSupplier = productSupplier;
    }

    public void setProductDistributorId(String productDistributorId) {
        this.productDistributorId = productDistributorId;
    }

    public void setSaleCost(String saleCost) {
        this.saleCost = saleCost;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setRelationValue(String relationValue) {
        this.relationValue = relationValue;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setPurePoints(String purePoints) {
        this.purePoints = purePoints;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * Getters return the stored text directly, so a field that was never set comes back as null,
     * and callers must parse any price or point string themselves.
     */
    public String getProductId() {
        return productId;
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
}
