/*
 * Holds integer order type codes 1 to 5, and the private constructor blocks creating instances.
 */
package com.pingan.wanlitong.business.pay.bean;

/**
 * 订单类型
 */
public class PayCashOrderType {

    public static final int DD_TYPE = 1;
    public static final int COUPON_TYPE = 2;
    public static final int GEWARA_TYPE = 3;
    public static final int EXCHAGE_TYPE = 4;
    public static final int LIFE_TYPE = 5;

    private PayCashOrderType() {
    }
}
