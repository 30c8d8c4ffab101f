package com.pingan.wanlitong.business.order.helper;

import com.pingan.wanlitong.business.order.util.GewaraOrderStatus;

import java.util.Map;

/**
 * Names of the movie order status codes, as the order list shows them.
 */
public enum OrderStatusHelper {
    INSTANCE;

    public Map<String, String> getStatusNames() {
        return GewaraOrderStatus.INSTANCE.getOrderStatus();
    }
}
