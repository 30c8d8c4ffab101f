/*
 * Maps the status codes 0001 to 0009 of other orders to Chinese display labels. The single
 * INSTANCE fills the map once when the enum loads, and each code constant has exactly one entry,
 * so a lookup with any of these constants never gives null.
 */
package com.pingan.wanlitong.business.order.util;

import java.util.HashMap;
import java.util.Map;

public enum OtherOrderStatus {
    INSTANCE;

    public static final String ORDER_CANCEL = "0001";
    public static final String SCORES_PAIED = "0002";
    public static final String DELIVER_SUCCESS = "0003";
    public static final String PAID_SUCCESS = "0004";
    public static final String NEW_ORDER = "0005";
    public static final String ENTIRE_POINTS_ORDER = "0006";//纯积分
    public static final String REFUNDING = "0007";
    public static final String REFUND_SUCCESS = "0008";
    public static final String REFUND_FAILED = "0009";

    private Map<String, String> orderStatus = new HashMap<String, String>();

    OtherOrderStatus() {
        orderStatus.put(ORDER_CANCEL, "已取消，若付积分则已退回");
        orderStatus.put(SCORES_PAIED, "积分已扣完，待支付现金");
        orderStatus.put(DELIVER_SUCCESS, "配送成功，订单已完成");
        orderStatus.put(PAID_SUCCESS, "支付完成，待发货");
        orderStatus.put(NEW_ORDER, "待支付(积分加现金都未支付)");
        orderStatus.put(ENTIRE_POINTS_ORDER, "待支付(纯积分)");
        orderStatus.put(REFUNDING, "退货中");
        orderStatus.put(REFUND_SUCCESS, "退货成功");
        orderStatus.put(REFUND_FAILED, "退货失败");
    }

    /**
     * Returns the map itself rather than a copy, so a caller's put or remove changes the labels
     * seen by all later callers.
     */
    public Map<String, String> getOrderStatus() {
        return orderStatus;
    }

}
