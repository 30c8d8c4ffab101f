/*
 * Holds one shared lookup from the order status codes "0001" to "0009" to their display text. The
 * map is filled once, when the single enum constant is created.
 */
package com.pingan.wanlitong.business.order.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：订单状态到显示信息的映射
 *         订单状态编码:
 　　      0001：已取消，若付积分则已退回,
 　　　　   0002：积分已扣完，待支付现金,
 　　　　   0003：配送成功，订单已完成
 　　　　   0004：支付完成，待发货
 　　　　   0005：待支付(积分加现金都未支付)
 　　　　   0006： 待支付(纯积分)
 	  	    0007：退货中
 	 		0008：退货成功
 	 		0009：退货失败
 */
public enum OrderStatusMessage {
    /**
     * An enum with a single constant gives one instance, created by the JVM when the enum class is
     * first used.
     */
    INSTANCE;

    private Map<String, String> statusMessages = new HashMap<String, String>();
    
    private OrderStatusMessage() {
        statusMessages.put("0001", "已取消，若付积分则已退回");
        statusMessages.put("0002", "积分已扣完，待支付现金");
        statusMessages.put("0003", "配送成功，订单已完成");
        statusMessages.put("0004", "支付完成，待发货");
        statusMessages.put("0005", "待支付(积分加现金都未支付)");
        statusMessages.put("0006", "待支付(纯积分)");
        statusMessages.put("0007", "退货中");
        statusMessages.put("0008", "退货成功");
        statusMessages.put("0009", "退货失败");

    }
    
    public Map<String, String> getStatusMessages() {
        // Returns the live map, not a copy, so a put by any caller changes it for every user. An
        // unknown code looks up as null.
        return statusMessages;
    }

}
