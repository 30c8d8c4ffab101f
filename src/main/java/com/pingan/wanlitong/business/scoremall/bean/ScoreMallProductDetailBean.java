/*
 * Holds one product's detail view: identity, name, stock, sales, prices, rush window, pay type,
 * description, picture and attribute lists, type, supplier, repository and publish date. Every
 * field has a getter and none has a setter, so this class's own methods never change an instance
 * after it is filled.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;
import java.util.List;

public class ScoreMallProductDetailBean implements Serializable {

    /**
     * An explicit value keeps Java from deriving one from the class shape, so adding fields does
     * not by itself break reading older serialized forms.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 产品id
     */
    private String productId;

    /**
     * 产品名
     */
    private String productName;
    /**
     * 剩余值
     */
    private String haveStore;

    /**
     * 销量
     */
    private String salesNum;
    /**
     * 市场价格
     */
    private String marketPrice;
    /**
     * 秒杀开始时间
     */
    private String beginTime;
    /**
     * 秒杀结束时间
     */
    private String endTime;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 剩余秒杀份量
     */
    private int leaves;
    /**
     * 服务器当前时间
     */
    private String nowTime;
    /**
     * 产品描述
     */
    private String productMsg;

    /**
     * Each picture entry carries a url, alt text, goods id and picture type. The list is null, not
     * empty, when it was never assigned.
     */
    private List<ScoreMallProudctPicAttBean> productPicArr;

    /**
     * Returned by reference, like the picture list, so edits made to the returned list change this
     * bean.
     */
    private List<ScoreMallProductAttrBean> goodsAttrs;
    /**
     * 产品类型
     */
    private String productType ;


    /**
     * All four prices here are strings, whereas ScoreMallPriceBean keeps the points prices as
     * ints, so values moving between the two types need parsing.
     */
    private String purePointsPrice;

    private String stablePointsPrice;

    private String stableCashPrice;

    private String salePrice;

    private String saleCost;

    private String productSupplier;

    private String repositoryId;

    private String productPublishDate;

    public String getHaveStore() {
        return haveStore;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Because leaves is an int, a missing value reads as 0, the same as a count that has run down
     * to zero.
     */
    public int getLeaves() {
        return leaves;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getProductMsg() {
        return productMsg;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public List<ScoreMallProudctPicAttBean> getProductPicArr() {
        return productPicArr;
    }

    public List<ScoreMallProductAttrBean> getGoodsAttrs() {
        return goodsAttrs;
    }

    public String getProductType() {
        return productType;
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

    public String getSaleCost() {
        return saleCost;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public String getProductSupplier() {
        return productSupplier;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public String getProductPublishDate() {
        return productPublishDate;
    }
}
