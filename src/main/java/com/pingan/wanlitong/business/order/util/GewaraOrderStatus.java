/*
 * Maps movie-order status codes to Chinese display labels, filled once by the single INSTANCE's
 * constructor and read through getOrderStatus. Codes 1002 and 1003 share one label, and no entry
 * exists for 1005 or 1009, so a lookup for those gives null.
 */
package com.pingan.wanlitong.business.order.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 电影订单状态
 *
 */
public enum GewaraOrderStatus {
    INSTANCE;
    public static final String NEW_ORDER_STATUS = "1001";
    public static final String PAIED_STATUS = "1002";
    public static final String SUBMIT2GEWARA_STATUS = "1003";
    public static final String GEWARA_DELIVER_STATUS = "1004";
    public static final String OVERTIME_STATUS = "1006";
    public static final String REFUNDING_STATUS = "1007";
    public static final String REFUNDED_STATUS = "1008";
    public static final String SCORES_PAIED_STATUS = "1010";
    private Map<String, String> orderStatus = new HashMap<String, String>();

    GewaraOrderStatus() {
        orderStatus.put(NEW_ORDER_STATUS, "待支付(积分加现金都未支付)");
        orderStatus.put(PAIED_STATUS, "待发货");
        orderStatus.put(SUBMIT2GEWARA_STATUS, "待发货");
        orderStatus.put(GEWARA_DELIVER_STATUS, "已成功");
        orderStatus.put(OVERTIME_STATUS, "已取消");
        orderStatus.put(REFUNDING_STATUS, "退款中");
        orderStatus.put(REFUNDED_STATUS, "已退款");
        orderStatus.put(SCORES_PAIED_STATUS, "积分已扣完，待支付现金");
    }

    /**
     * Returns the live map, so a change made by one caller is seen by every later lookup.
     */
    public Map<String, String> getOrderStatus() {
        return orderStatus;
    }
}
