/*
 * One shared holder for the state of the points-wallet payment in progress, backed by a single
 * enum constant so every screen reads and writes the same object. It keeps whether an SMS code or
 * payment password is needed, the order and serial-number identifiers, the amounts, the pay type,
 * the gateway list, which kind of payment is current, and the keyword of the screen that opened
 * payment. Values go in through setters and are read back later. Nothing here validates or resets
 * them, so a payment sees whatever the last one left until each field is overwritten.
 */
package com.pingan.wanlitong.business.jfqb.common;

import com.pingan.wanlitong.business.jfqb.bean.PayGateBean;

import java.util.List;

/**
 * 积分钱包全局变量管理类
 */
public enum JfqbManager {

    /**
     * 单例
     */
    INSTANCE;
    /**
     * 当前是积分支付
     */
    public static final int SCORE_PAYING = 1;
    /**
     * 当前是现金支付
     */
    public static final int CASH_PAYING = 2;
    /**
     * Public, static and not final, so any caller can change this value for every reader of the
     * class.
     */
    public static double rate = 500;
    /**
     * 短信状态
     */
    private boolean isNeedMsg;
    /**
     * 支付密码
     */
    private boolean isNeedPassword;
    /**
     * 购买的订单
     */
    private String orderId;
    /**
     * 流水号
     */
    private String sysTxnId;
    private double orderAmt;
    private double orderCash;
    private long orderPoints;
    /**
     * 支付类型
     */
    private String payType;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show up here.
     */
    private List<PayGateBean> gateArr;
    /**
     * Meant to hold SCORE_PAYING or CASH_PAYING, but the setter accepts any int, and the field is
     * 0 until it is set.
     */
    private int currentPaying;
    /**
     * 进入支付前页面的KeyWord，支付完成后据此跳转到对应的页面
     */
    private String sourceKeyword;

    public boolean isNeedMsg() {
        return isNeedMsg;
    }

    public void setNeedMsg(boolean isNeedMsg) {
        this.isNeedMsg = isNeedMsg;
    }

    public boolean isNeedPassword() {
        return isNeedPassword;
    }

    public void setNeedPassword(boolean isNeedPassword) {
        this.isNeedPassword = isNeedPassword;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getSysTxnId() {
        return this.sysTxnId;
    }

    public double getOrderAmt() {
        return this.orderAmt;
    }

    public double getOrderCash() {
        return this.orderCash;
    }

    public long getOrderPoints() {
        return this.orderPoints;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSysTxnId(String sysTxnId) {
        this.sysTxnId = sysTxnId;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOrderCash(double orderCash) {
        this.orderCash = orderCash;
    }

    public void setOrderPoints(long orderPoints) {
        this.orderPoints = orderPoints;
    }

    public String getPayType() {
        return this.payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public List<PayGateBean> getGateArr() {
        return this.gateArr;
    }

    public void setGateArr(List<PayGateBean> gateArr) {
        this.gateArr = gateArr;
    }

    public int getCurrentPaying() {
        return this.currentPaying;
    }

    public void setCurrentPaying(int currentPaying) {
        this.currentPaying = currentPaying;
    }

    public String getSourceKeyword() {
        return this.sourceKeyword;
    }

    /**
     * PayResultUtil.skipToOrderCenter and skipToChannel read this at call time, so set it before
     * either runs; left null, it passes through their else branches to WLTTools.getResultIntent
     * unchanged.
     */
    public void setSourceKeyword(String source) {
        this.sourceKeyword = source;
    }

}
