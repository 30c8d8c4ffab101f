/*
 * Serializable record of one goods-exchange order. Every field is a String except the boolean
 * orderFlag. Each field has a plain getter and setter with no checks, so unset Strings read back
 * as null and unset orderFlag as false. Many field names match CouponOrderBean, but the two
 * classes are separate types.
 */
package com.pingan.wanlitong.business.order.bean;

import java.io.Serializable;

public class ExchangeGoodsBean implements Serializable {
    /**
     * Fixed at 1L, so serialized copies keep a stable UID however the class is recompiled.
     */
    private static final long serialVersionUID = 1L;
    private String productName;
    private String createTime;
    private String orderId;
    private String payPoints;
    private String payCash;
    /**
     * A primitive, so it defaults to false rather than null.
     */
    private boolean orderFlag;
    private String sumCash;
    /**
     * imageUrl and picture are independent fields. Setting one leaves the other as it was.
     */
    private String imageUrl;
    private String picture;
    private String orderStatus;
    private String orderTypeTaobao;
    /**
     * A count held as text; callers must parse it themselves.
     */
    private String prdNum;
    /**
     * Same four fields as on CouponOrderBean, with matching names and types.
     */
    private String reqId;
    private String merId;
    private String sysTxnId;
    private String payType;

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

    public String getPayCash() {
        return payCash;
    }

    public void setPayCash(String payCash) {
        this.payCash = payCash;
    }

    /**
     * Uses the get prefix even though the value is a boolean.
     */
    public boolean getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getSumCash() {
        return sumCash;
    }

    public void setSumCash(String sumCash) {
        this.sumCash = sumCash;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTypeTaobao() {
        return orderTypeTaobao;
    }

    public void setOrderTypeTaobao(String orderTypeTaobao) {
        this.orderTypeTaobao = orderTypeTaobao;
    }

    public String getPrdNum() {
        return prdNum;
    }

    public void setPrdNum(String prdNum) {
        this.prdNum = prdNum;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getSysTxnId() {
        return sysTxnId;
    }

    public void setSysTxnId(String sysTxnId) {
        this.sysTxnId = sysTxnId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
