/*
 * Holds one recommended product as strings: ids, name, pay type, picture URL, points and cash
 * prices, sales count, and rush start, end and current dates. All of them are exposed through
 * getters only.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallGuessLikeBean implements Serializable {

    private String productId;
    private String rushId;
    private String repositoryId;
    private String productName;
    /**
     * Kept as the raw code string. ScoreMallPayMentType.fromType can map it to a constant and
     * returns UNKNOWN for any code it does not list.
     */
    private String payType;
    private String picUrl;
    /**
     * 商品名称缩写
     */
    private String productAbbrName;

    /**
     * Prices are strings rather than numbers, so parsing points or cash amounts and any formatting
     * are left to the caller.
     */
    private String purePointsPrice;

    private String stablePointsPrice;

    private String stableCashPrice;

    private String salePrice;

    private String salesNum;

    /**
     * The rush dates are unparsed strings, in whatever format the reply carries.
     */
    private String rushStartDate;

    private String rushEndDate;

    private String rushCurrentDate;

    public String getProductId() {
        return productId;
    }

    public String getRushId() {
        return rushId;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPayType() {
        return payType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductAbbrName() {
        return productAbbrName;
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

    public String getRushStartDate() {
        return rushStartDate;
    }

    public String getRushEndDate() {
        return rushEndDate;
    }

    public String getRushCurrentDate() {
        return rushCurrentDate;
    }
}
