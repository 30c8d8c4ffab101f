package com.pingan.wanlitong.business.order.bean;

import java.io.Serializable;

public class CouponOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
