/*
 * Serializable record of one coupon order: product, prices, status, timestamps and payment
 * identifiers. Every field is a String except the boolean orderFlag. Each field has a plain getter
 * and setter that store and return the reference as given, with no trimming, parsing or
 * validation. Unset fields read back as null, or false for orderFlag.
 */
package com.pingan.wanlitong.business.order.bean;

import java.io.Serializable;

public class CouponOrderBean implements Serializable {
    /**
     * Fixed at 1L, so serialized copies don't fail on a computed UID mismatch. Adding or removing
     * fields then relies on default serialization's compatibility rules.
     */
    private static final long serialVersionUID = 1L;
    private String productName;
    private String imageUrl;
    /**
     * Amounts are kept as text, so no arithmetic or rounding happens in this class. Callers must
     * parse them and cope with null.
     */
    private String sumCash;
    private String orderStatus;
    private String createTime;
    private String orderId;
    private String productType;
    private String exchangeFee;
    /**
     * A primitive, so it reads false until setOrderFlag is called, not null like the String
     * fields.
     */
    private boolean orderFlag;
    private String subOrderId;
    private String orderTypeTaobao;
    private String payCash;
    private String payPoints;
    /**
     * These four fields also exist, with the same names and types, on ExchangeGoodsBean. The two
     * classes share no supertype, though, so values must be copied field by field.
     */
    private String reqId;
    private String merId;
    private String sysTxnId;
    private String payType;
    private String ppOrderId;
    /**
     * Another amount held as a String, kept apart from sumCash and payCash. Setting one does not
     * change the others.
     */
    private String totalAmt;
    private String payNum;
    private String channelCode;
    private String merchantCode;

    /**
     * Returns null if setProductName was never called.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSumCash() {
        return sumCash;
    }

    public void setSumCash(String sumCash) {
        this.sumCash = sumCash;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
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

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getExchangeFee() {
        return exchangeFee;
    }

    public void setExchangeFee(String exchangeFee) {
        this.exchangeFee = exchangeFee;
    }

    /**
     * Named with get rather than is, so code looking up a boolean property by an is-prefixed name
     * will not find it.
     */
    public boolean getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getOrderTypeTaobao() {
        return orderTypeTaobao;
    }

    public void setOrderTypeTaobao(String orderTypeTaobao) {
        this.orderTypeTaobao = orderTypeTaobao;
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

    public String getPpOrderId() {
        return ppOrderId;
    }

    public void setPpOrderId(String ppOrderId) {
        this.ppOrderId = ppOrderId;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    /**
     * Stores the given reference unchanged. Null is accepted and later returned by
     * getMerchantCode.
     */
    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
