/*
 * Serializable record of fields common to an order: type, status, id, payment amounts, product
 * name, ticket count and failure time. All are Strings except the boolean orderFlag. Each has a
 * plain getter and setter that store values as given, so unset Strings read back as null.
 */
package com.pingan.wanlitong.business.order.bean;

import java.io.Serializable;

public class OrderCommonBean implements Serializable {
    /**
     * Fixed at 1L, so serialized copies keep a stable UID across builds.
     */
    private static final long serialVersionUID = 1L;
    private String orderType;
    private String orderStatus;
    private String orderId;
    private String payCash;
    private String payPoints;
    private String productName;
    private String sumCash;
    /**
     * A count stored as text, so callers must parse it and handle null or non-numeric input.
     */
    private String ticketCount;
    /**
     * Kept as the raw String, with no date parsing or time-zone handling here.
     */
    private String failureTime;
    /**
     * Primitive, so it reads false until setOrderFlag is called.
     */
    private boolean orderFlag;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSumCash() {
        return sumCash;
    }

    public void setSumCash(String sumCash) {
        this.sumCash = sumCash;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }

    public boolean getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }
}
