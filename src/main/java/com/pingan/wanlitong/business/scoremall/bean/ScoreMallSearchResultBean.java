/*
 * Holds one score-mall search result as read-only string fields: identifiers, name, property text,
 * pay type, stock, several prices, sales count, a URL and picture alt text. The class never
 * assigns any field and has no setters, so every getter returns null until something outside the
 * class fills the private fields. Being Serializable, a result can be put into a Bundle or Intent
 * extra.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallSearchResultBean implements Serializable {

    private String goodsId;
    private String repositoryId;
    private String goodsName;
    private String goodsProperty;
    private String shortenedForm;//别名
    private String payType;
    /**
     * Stock, sales count and all prices are text rather than numbers, so any arithmetic or
     * comparison has to parse them first and must handle null or non-numeric values.
     */
    private String stock;
    private String marketPrice;
    private String salesNum;//销售数量
    private String purePointsPrice;//积分
    private String stablePointsPrice;//积分
    private String stableCashPrice;//现金
    private String salePrice;//活动价
    private String url;
    private String listPicAlt;

    public String getGoodsId() {
        return goodsId;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsProperty() {
        return goodsProperty;
    }

    public String getShortenedForm() {
        return shortenedForm;
    }

    public String getPayType() {
        return payType;
    }

    public String getStock() {
        return stock;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getSalesNum() {
        return salesNum;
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

    public String getUrl() {
        return url;
    }

    public String getListPicAlt() {
        return listPicAlt;
    }
}
