/*
 * Holds the status codes of group-buy orders as string constants. The single enum INSTANCE carries
 * no state, so callers compare status strings with these fields directly.
 */
package com.pingan.wanlitong.business.order.util;

/**
 * 团购订单狀態
 *
 */
public enum DianpingOrderStatus {
    INSTANCE;

    public static final String ORDER = "ORDER";
    /**
     * 已经付款
     */
    public static final String PAID = "PAID";
    /**
     * 已经消费（已使用）
     */
    public static final String VALIDATE = "VALIDATE";
    /**
     * 已经退款
     */
    public static final String REFUND = "REFUND";
    /**
     * 退款中
     */
    public static final String REFUNDING = "REFUNDING";
    /**
     * 已经取消
     */
    public static final String CANCEL = "CANCEL";

    /**
     * 购买失败
     */
    public static final String BUYFAIL = "BUYFAIL";


}
