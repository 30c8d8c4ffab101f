/*
 * String codes for a payment's type: points only, fixed points plus cash, or variable points plus
 * cash.
 */
package com.pingan.wanlitong.business.jfqb.common;

/**
 * 积分钱包每次的支付类型
 */
public class PayType {
    /**
     * 消耗积分
     */
    public static final String SCORE = "01";
    /**
     * 消耗固定积分和现金
     */
    public static final String FIXED_SCORE_CASH = "02";
    /**
     * 消耗可变积分和现金
     */
    public static final String CHANGE_SCORE_CASH = "03";

    private PayType() {

    }

}
