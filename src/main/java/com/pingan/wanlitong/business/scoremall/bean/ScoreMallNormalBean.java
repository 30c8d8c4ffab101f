/*
 * Holds one product entry of a paged mall list: ids, names, pay type, picture URL, prices, sales
 * count, rush dates, a rate and a rush time flag. Identity, name, pay type, picture, sales and
 * date fields have setters. showRushTime, rate and the four price fields have getters only, so
 * callers can overwrite only the setter-backed fields.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallNormalBean implements Serializable {

    /**
     * An explicit value stops Java from deriving one from the class shape, so adding fields does
     * not by itself make older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String productId;

    private String rushId;

    private String repositoryId;

    private String productName;

    /**
     * Defaults to false, and this class offers no setter for it, only isShowRushTime.
     */
    private boolean showRushTime;

    /**
     * A float that defaults to 0.0 and can only be read here, through getRate.
     */
    private float rate;

    private String payType;
    /**
     * 产品图片URL
     */
    private String picUrl;

    /**
     * 商品名称缩写
     */
    private String productAbbrName;

    /**
     * The prices stay strings with getters only, so unlike productId and the other setter-backed
     * fields, callers cannot overwrite them on an instance.
     */
    private String purePointsPrice;

    private String stablePointsPrice;

    private String stableCashPrice;

    private String salePrice;

    private String salesNum;

    /**
     * The rush dates are unparsed strings, and callers can replace each one through its setter.
     */
    private String rushStartDate;

    private String rushEndDate;

    private String rushCurrentDate;

    public boolean isShowRushTime() {
        return showRushTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRushId() {
        return rushId;
    }

    public void setRushId(String rushId) {
        this.rushId = rushId;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProductAbbrName() {
        return productAbbrName;
    }

    public void setProductAbbrName(String productAbbrName) {
        this.productAbbrName = productAbbrName;
    }

    public float getRate() {
        return rate;
    }

    public String getPurePointsPrice() {
        return purePointsPrice;
    }

    public String getStablePointsPrice() {
        return stablePointsPrice;
    }

    public String getStableCashPrice() {
        return stableCashPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public String getRushStartDate() {
        return rushStartDate;
    }

    public void setRushStartDate(String rushStartDate) {
        this.rushStartDate = rushStartDate;
    }

    public String getRushEndDate() {
        return rushEndDate;
    }

    public void setRushEndDate(String rushEndDate) {
        this.rushEndDate = rushEndDate;
    }

    public String getRushCurrentDate() {
        return rushCurrentDate;
    }

    public void setRushCurrentDate(String rushCurrentDate) {
        this.rushCurrentDate = rushCurrentDate;
    }
}
